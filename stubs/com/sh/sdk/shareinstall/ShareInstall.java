// Stand-in for the install attribution SDK: the install params are this install's channel, from the app's setting.
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.InstallParamsListener;

public class ShareInstall {

    private static final ShareInstall instance = new ShareInstall();
    private Context context;

    public static ShareInstall getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Answers on the main thread with {"channel": the app's channel setting}. */
    public void getInstallParams(final InstallParamsListener listener) {
        int id = context.getResources().getIdentifier("channel", "string", context.getPackageName());
        final String params = "{\"channel\":\"" + context.getString(id) + "\"}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallParams(params);
            }
        });
    }
}

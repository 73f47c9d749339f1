/*
 * Registered at runtime for connectivity broadcasts, and posts today's steps whenever the network
 * is connected again.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelraria.busniess.walk.manager.WalkDataManager;
import com.pelraria.lib.common.utils.NetworkUtils;

/** 网络变化：网络恢复后补传步数 */
public class NetChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        context.registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A runtime registration for CONNECTIVITY_ACTION at once receives the last sticky
        // broadcast. Skipping it avoids a sync at registration time, and broadcasts that find the
        // network disconnected are ignored.
        if (!isInitialStickyBroadcast() && NetworkUtils.isConnected(context)) {
            WalkDataManager.getInstance().sync();
        }
    }
}

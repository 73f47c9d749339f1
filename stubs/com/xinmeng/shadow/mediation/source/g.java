// Stand-in for the ad mediation SDK's reward video material: shows a plain full-screen placeholder.
package com.xinmeng.shadow.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.xinmeng.shadow.mediation.a.i;
import com.xinmeng.shadow.mediation.config.SlotConfig;

public class g extends d {

    public g(SlotConfig.Source source) {
        super(source);
    }

    /** Closing the placeholder ends the video with its reward. */
    public void a(Activity activity, final i listener) {
        Dialog dialog = dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.a(new n(true));
            }
        });
        dialog.show();
    }
}

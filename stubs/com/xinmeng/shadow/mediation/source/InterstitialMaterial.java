// Stand-in for the ad mediation SDK's interstitial material: shows a plain dialog.
package com.xinmeng.shadow.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.xinmeng.shadow.mediation.api.AdInteractionListener;
import com.xinmeng.shadow.mediation.config.SlotConfig;

public class InterstitialMaterial extends d {

    public InterstitialMaterial(SlotConfig.Source source) {
        super(source);
    }

    /** onShow once the dialog shows, onClose when it is closed. */
    public void show(Activity activity, final AdInteractionListener listener) {
        Dialog dialog = dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onClose();
            }
        });
        dialog.show();
        listener.onShow();
    }
}

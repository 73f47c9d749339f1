// Stand-in for the ad mediation SDK's view helper: makes a display view and binds a feed material into it.
package com.xinmeng.shadow.widget;

import android.content.Context;

import com.xinmeng.shadow.mediation.api.DisplayListener;
import com.xinmeng.shadow.mediation.display.view.AdDisplayView;
import com.xinmeng.shadow.mediation.source.AdMaterial;

public class AdViewHelper {

    /** The placeholder has one look, whatever the style. */
    public static AdDisplayView createDisplayView(Context context, int styleId) {
        return new AdDisplayView(context);
    }

    public static void bindView(Context context, AdDisplayView view, AdMaterial material, int scene, boolean report,
                                DisplayListener listener) {
        material.bind(view.getRoot());
    }
}

// Stand-in for the ad mediation SDK's material binder: binds a material into a material view.
package com.xinmeng.shadow.render;

import android.content.Context;

import com.xinmeng.shadow.mediation.api.DisplayListener;
import com.xinmeng.shadow.mediation.display.a_2;
import com.xinmeng.shadow.mediation.source.d;

public class MaterialBinder {
    public static void bind(Context context, a_2 view, d material, int scene, boolean report, DisplayListener listener) {
        material.bind(view);
    }
}

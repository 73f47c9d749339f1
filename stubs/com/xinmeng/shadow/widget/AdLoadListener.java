// Stand-in for the ad mediation SDK's listener of a frame ad load.
package com.xinmeng.shadow.widget;

import com.xinmeng.shadow.mediation.source.AdMaterial;

public interface AdLoadListener {
    void onLoaded(AdMaterial material);

    void onFailed(String message);
}

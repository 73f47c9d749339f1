// Stand-in for the ad mediation SDK's load listener of interstitial and big image materials.
package com.xinmeng.shadow.mediation.api;

import com.xinmeng.shadow.mediation.source.LoadMaterialError;

public interface MaterialLoadListener<T> {
    boolean onLoaded(T material);

    void onError(LoadMaterialError error);
}

// Stand-in for the ad mediation SDK's load callback of MediationManager.loadMaterial.
package com.xinmeng.shadow.mediation.api;

import com.xinmeng.shadow.mediation.source.LoadMaterialError;

public interface LoadCallback<T> {
    boolean onLoad(T material);

    void onError(LoadMaterialError error);
}

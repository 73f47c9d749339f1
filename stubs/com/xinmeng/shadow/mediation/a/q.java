// Stand-in for the ad mediation SDK's load listener: the loaded material, or the load error.
package com.xinmeng.shadow.mediation.a;

import com.xinmeng.shadow.mediation.source.LoadMaterialError;

public interface q<T> {
    boolean a(T material);

    void a(LoadMaterialError error);
}

// Stand-in for the ad mediation SDK's load error.
package com.xinmeng.shadow.mediation.source;

public class LoadMaterialError extends Exception {
    public LoadMaterialError(String message) {
        super(message);
    }
}

// Stand-in for the ad mediation SDK's entry point: get() gives the one ShadowPlatform.
package com.xinmeng.shadow.base;

public class ShadowCore {

    private static final ShadowPlatform platform = new ShadowPlatform();

    public static ShadowPlatform get() {
        return platform;
    }
}

// Stand-in for the ad mediation SDK's extension data provider; the stand-in has no extension data.
package com.xinmeng.shadow.mediation.common;

public class ExtProvider {

    private static final ExtProvider instance = new ExtProvider();

    public static ExtProvider getInstance() {
        return instance;
    }

    public String getExt() {
        return "";
    }
}

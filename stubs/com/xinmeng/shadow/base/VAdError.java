// Stand-in for the ad mediation SDK's network error.
package com.xinmeng.shadow.base;

public class VAdError extends Exception {
    public VAdError(String message, Throwable cause) {
        super(message, cause);
    }
}

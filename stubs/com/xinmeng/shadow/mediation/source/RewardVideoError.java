// Stand-in for the ad mediation SDK's reward video error.
package com.xinmeng.shadow.mediation.source;

public class RewardVideoError extends Exception {
    public RewardVideoError(String message) {
        super(message);
    }
}

// Stand-in for the ad mediation SDK's reward video result.
package com.xinmeng.shadow.mediation.source;

public class n {

    private final boolean rewarded;

    public n(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /** Whether the video was watched to its reward. */
    public boolean a() {
        return rewarded;
    }
}

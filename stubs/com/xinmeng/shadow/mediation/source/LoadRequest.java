// Stand-in for the ad mediation SDK's load request of interstitial and big image loads; the slot travels as its own argument, and one material is made.
package com.xinmeng.shadow.mediation.source;

public class LoadRequest {

    public void setSlotName(String slotName) {
    }

    public void setAdCount(int count) {
    }
}

// Stand-in for the ad mediation SDK's load params of MediationManager.loadMaterial; the slot travels as its own argument, and the placeholder material needs no size.
package com.xinmeng.shadow.mediation.source;

public class LoadParams {

    public void setSlotId(String slotId) {
    }

    public void setWidth(int widthDp) {
    }

    public void setHeight(int heightDp) {
    }
}

// Stand-in for the ad mediation SDK's interaction listener of a shown ad.
package com.xinmeng.shadow.mediation.api;

public interface AdInteractionListener {
    void onShow();

    void onClose();
}

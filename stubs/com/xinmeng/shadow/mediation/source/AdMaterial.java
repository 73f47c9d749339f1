// Stand-in for the ad mediation SDK's feed material of MediationManager.loadMaterial.
package com.xinmeng.shadow.mediation.source;

import com.xinmeng.shadow.mediation.config.SlotConfig;

public class AdMaterial extends d {
    public AdMaterial(SlotConfig.Source source) {
        super(source);
    }
}

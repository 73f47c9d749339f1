// Stand-in for the ad mediation SDK's big image material of MediationManager.loadBigImageMaterial.
package com.xinmeng.shadow.mediation.source;

import com.xinmeng.shadow.mediation.config.SlotConfig;

public class BigImageMaterial extends d {
    public BigImageMaterial(SlotConfig.Source source) {
        super(source);
    }
}

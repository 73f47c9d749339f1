// Stand-in for the ad mediation SDK's source provider: the app hands it in, every ad load asks it for the slot's sources.
package com.xinmeng.shadow.mediation.api;

import com.xinmeng.shadow.mediation.config.SlotConfig;

public interface SourceProvider {
    SlotConfig getSource(String slotId, int type);
}

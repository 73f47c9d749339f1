// Stand-in for the ad mediation SDK's slot table: the slot configuration for a slot name.
package com.xinmeng.shadow.mediation.api;

import com.xinmeng.shadow.mediation.config.SlotConfig;

public interface SlotConfigProvider {
    SlotConfig getSlotConfig(String slotName, int type);
}

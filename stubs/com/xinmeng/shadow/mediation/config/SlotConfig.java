// Stand-in for the ad mediation SDK's slot configuration: the ad sources of one slot, in the order added.
package com.xinmeng.shadow.mediation.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotConfig {

    /** The configuration of a slot that has no sources. */
    public static final SlotConfig EMPTY = new SlotConfig();

    private final List<Source> sources = new ArrayList<>();

    public void addSource(String slotName, int sourceType, int adType, int style, String appId, String posId,
                          int count, int timeout, String sdkName) {
        sources.add(new Source(slotName, sourceType, adType, style, appId, posId, count, timeout, sdkName));
    }

    public List<Source> getSources() {
        return Collections.unmodifiableList(sources);
    }

    /** One ad source of a slot. */
    public static class Source {
        public final String slotName;
        public final int sourceType;
        public final int adType;
        public final int style;
        public final String appId;
        public final String posId;
        public final int count;
        public final int timeout;
        public final String sdkName;

        Source(String slotName, int sourceType, int adType, int style, String appId, String posId,
               int count, int timeout, String sdkName) {
            this.slotName = slotName;
            this.sourceType = sourceType;
            this.adType = adType;
            this.style = style;
            this.appId = appId;
            this.posId = posId;
            this.count = count;
            this.timeout = timeout;
            this.sdkName = sdkName;
        }
    }
}

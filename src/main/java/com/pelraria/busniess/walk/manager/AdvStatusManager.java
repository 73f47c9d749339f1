/*
 * Maps the polling switch to an ad status: when the switch is open the status is 0, and when it is
 * closed it is 1.
 */
package com.pelraria.busniess.walk.manager;

import com.pelraria.busniess.polling.config.PollingConfig;

/** 广告状态：1 可展示广告，0 不展示 */
public class AdvStatusManager {

    public static int getAdvStatus() {
        return PollingConfig.isOpen() ? 0 : 1;
    }
}

/*
 * Read-only view of the stored polling switch; it returns false until a poll has stored a value.
 */
package com.pelraria.busniess.polling.config;

import com.pelraria.business.common.storage.sp.SpHelper;

/** 轮询配置中的开关，由 PollingManager 写入 */
public class PollingConfig {

    /** 开关打开时不走新用户奖励流程，奖励弹窗也不展示广告 */
    public static boolean isOpen() {
        return SpHelper.getBoolean("polling_open", false);
    }
}

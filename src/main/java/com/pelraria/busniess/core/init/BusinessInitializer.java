/*
 * At startup, feeds the channel configuration saved under "polling_channel_open" back into
 * ChannelOpenConfig. An empty string is passed when nothing was saved.
 */
package com.pelraria.busniess.core.init;

import android.app.Application;

import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.main.manager.ChannelOpenConfig;

/** 业务初始化：恢复上次轮询保存的业务配置 */
public class BusinessInitializer {

    public static void init(Application app) {
        ChannelOpenConfig.getInstance().parseConfig(SpHelper.getString("polling_channel_open", ""));
    }
}

/*
 * Supplies the server address and reads it afresh on every call. A saved "base_url" setting takes
 * precedence over the string resource of the same name.
 */
package com.pelraria.business.config;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.happymonkey.R;

/**
 * 应用配置：服务端地址。地址取自设置项 "base_url"，未设置时用字符串资源 base_url。
 */
public class AppConfigStore {

    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    /** 服务端地址，不以 "/" 结尾 */
    public static String getBaseUrl() {
        // The value is returned exactly as stored or as defined in the resource; no slash is added
        // or stripped here.
        return SpHelper.getString("base_url", AppContext.getContext().getString(R.string.base_url));
    }
}

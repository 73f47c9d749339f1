/*
 * Holds an open style and a jump URL picked from a server-sent JSON array by checking the app's
 * channel against each entry's "channels" prefix. A single, lazily created instance keeps the
 * values. parseConfig fills them, and the getters read them afterwards.
 */
package com.pelraria.busniess.main.manager;

import android.text.TextUtils;

import com.pelraria.business.app.session.UserSession;
import com.pelraria.lib.common.utils.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按渠道号匹配的打开方式配置管理器
 * 根据渠道号前缀匹配配置中的打开方式和跳转地址
 */
public class ChannelOpenConfig {

    /**
     * Both stay "" until parseConfig finds a match. A later parse that matches nothing keeps the
     * values from the earlier match.
     */
    private String openStyle = "";
    private String jumpUrl = "";

    // 单例实例
    private static volatile ChannelOpenConfig instance;

    private ChannelOpenConfig() {

    }

    /**
     * 获取单例实例
     */
    public static ChannelOpenConfig getInstance() {
        // Double-checked creation. The volatile field makes sure another thread never sees a
        // half-built instance.
        if (instance == null) {
            synchronized (ChannelOpenConfig.class) {
                if (instance == null) {
                    instance = new ChannelOpenConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 解析后台返回的配置
     * @param configJson 后台配置的JSON数组字符串
     */
    public void parseConfig(String configJson) {
        try {
            if (!TextUtils.isEmpty(configJson)) {
                String channel = UserSession.getChannel();
                JSONArray configArray = new JSONArray(configJson);
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject item = configArray.getJSONObject(i);
                    String channels = item.optString("channels", "");
                    // The first matching entry wins and the loop stops. For example, channel
                    // "abc_01" matches channels "abc" but not "abd". The entry also needs an
                    // "open_style" key, and a missing "jump_url" gives "".
                    if (!NumberFormatter.isEmpty(channels)
                            && channel.length() >= channels.length()
                            && channel.startsWith(channels) && item.has("open_style")) {
                        openStyle = item.optString("open_style", "");
                        jumpUrl = item.optString("jump_url", "");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A malformed array, a non-object element or a null channel (which throws at
            // channel.length()) ends up here, and the loop stops at that point.
            e.printStackTrace();
        }
    }

    public String getOpenStyle() {
        return openStyle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}

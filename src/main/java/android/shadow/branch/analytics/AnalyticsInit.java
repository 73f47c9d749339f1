/*
 * Keeps one static map of the analytics app name and app id; ApiProvider copies this map into the
 * common parameters of every ad request. Calling init again overwrites both values, and getParams
 * returns the live map, not a copy.
 */
package android.shadow.branch.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计初始化：记下统计用的应用名与应用 id，随广告 SDK 请求的公共参数发出。
 */
public class AnalyticsInit {

    private static final Map<String, String> params = new HashMap<>();

    public static void init(Context context, String appName, String appId) {
        params.put("appname", appName);
        params.put("appid", appId);
    }

    public static Map<String, String> getParams() {
        return params;
    }
}

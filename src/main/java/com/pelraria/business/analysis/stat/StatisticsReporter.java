/*
 * Sends one stat event to the server: the six values go into a new map that is posted to
 * ApiUrls.STAT.
 */
package com.pelraria.business.analysis.stat;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/** 统计上报：事件发到服务端统计接口 */
public class StatisticsReporter {

    public static void report(String code, String type, String from, String url, String value, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        params.put("from", from);
        params.put("url", url);
        params.put("value", value);
        params.put("action", action);
        // A null callback is passed, so the reply is not handled here; null values stay in the
        // map, since HashMap allows them.
        HttpManager.request(ApiUrls.STAT, params, null);
    }
}

/*
 * Collects statistics fields in a map through chained setters and posts them with HttpManager to
 * the STAT endpoint. The response is ignored.
 */
package com.pelraria.business.stat.event;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.http.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 统计事件，链式设置后 send 发到服务端统计接口 */
public class StatEvent {

    /**
     * Setting a field again overwrites it. Null values are sent as empty strings.
     */
    private final Map<String, String> params = new HashMap<>();

    public StatEvent setCode(String code) {
        params.put("code", code);
        return this;
    }

    public StatEvent setType(String type) {
        params.put("type", type);
        return this;
    }

    public StatEvent setAction(String action) {
        params.put("action", action);
        return this;
    }

    public StatEvent setFrom(String from) {
        params.put("from", from);
        return this;
    }

    public StatEvent setUrl(String url) {
        params.put("url", url);
        return this;
    }

    public StatEvent setTime(String time) {
        params.put("time", time);
        return this;
    }

    public void send() {
        // Common session parameters are added unless a field here uses the same name. The null
        // callback means the reply is dropped.
        HttpManager.request(ApiUrls.STAT, params, null);
    }

    /** 推送展示或点击，url 取自推送数据 */
    public static void reportPush(String pushData, boolean click, String from) {
        String url = "";
        try {
            // Unparseable push data leaves url empty, and a missing "url" key also gives an empty
            // string; the event is sent either way.
            url = new JSONObject(pushData).optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StatEvent().setCode("push").setType("push").setAction(click ? "click" : "show").setFrom(from)
                .setUrl(url).setTime(String.valueOf(System.currentTimeMillis())).send();
    }
}

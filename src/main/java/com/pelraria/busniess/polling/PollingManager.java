/*
 * Fetches the polling config and stores each field in preferences for other features to read.
 * start records the time and sends the request. The instance callback, a
 * BaseAppHelper.ActivityCallback, calls start when an activity starts and more than INTERVAL has
 * passed since the last start. On success, save writes the flags, strings and dialog styles, then
 * has ChannelOpenConfig parse the channel setting and InsertAdManager reload.
 */
package com.pelraria.busniess.polling;

import android.app.Activity;
import android.os.SystemClock;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseAppHelper;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.busniess.main.manager.ChannelOpenConfig;
import com.pelraria.common.notify.InsertAdManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 轮询配置：启动时与回到前台（距上次超过 5 分钟）时拉取，保存给插屏广告、奖励弹窗样式、开关、渠道打开方式和通知栏使用。
 */
public class PollingManager {

    /**
     * Five minutes in milliseconds: 300000.
     */
    private static final long INTERVAL = 5 * 60 * 1000L;
    /**
     * Starting one interval in the past makes the first check pass. At an elapsed time of 1000 ms,
     * the difference is 1000 + 300000 = 301000, which is above INTERVAL.
     */
    private static long lastPollTime = -INTERVAL;

    public static final BaseAppHelper.ActivityCallback instance = new BaseAppHelper.ActivityCallback() {
        @Override
        public void onActivityStarted(Activity activity) {
            // elapsedRealtime counts from boot, including sleep, and does not change when the wall
            // clock is set, so the interval holds across device time edits.
            if (SystemClock.elapsedRealtime() - lastPollTime > INTERVAL) {
                start();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };

    public static void start() {
        // The time is recorded before the request, so a failed or slow request still holds off the
        // next poll for five minutes.
        lastPollTime = SystemClock.elapsedRealtime();
        HttpManager.request(ApiUrls.POLLING, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    save(new JSONObject(result).getJSONObject("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private static void save(JSONObject data) {
        // Missing fields fall back to defaults: false for open, empty text for the strings and 1
        // for notify_type.
        SpHelper.putBoolean("polling_open", data.optBoolean("open"));
        SpHelper.putString("polling_insert_screen_ad", data.optString("insert_screen_ad"));
        SpHelper.putString("st_step_click", data.optString("st_step_click"));
        SpHelper.putInt("notify_type", data.optInt("notify_type", 1));
        JSONObject styles = data.optJSONObject("dia_style");
        if (styles != null) {
            for (Iterator<String> keys = styles.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each dia_style entry is stored under its own key and defaults to 2 when the
                // value is not a number. Keys absent from this response keep their old stored
                // values.
                SpHelper.putInt(key, styles.optInt(key, 2));
            }
        }
        String channelOpen = data.optString("channel_open");
        SpHelper.putString("polling_channel_open", channelOpen);
        // Parsed only after the raw text is stored; an absent channel_open arrives here as empty
        // text.
        ChannelOpenConfig.getInstance().parseConfig(channelOpen);
        // Runs last, after every value above has been written.
        InsertAdManager.getInstance().loadConfig();
    }
}

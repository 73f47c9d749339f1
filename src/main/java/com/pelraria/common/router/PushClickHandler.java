/*
 * Turns a push notification click into navigation and statistics. handlePushIntent reads the send
 * time and a JSON payload from the intent, extracts four routing fields, and branches on the
 * intent action. The first three branches route through PageNavigator and send a StatEvent, while
 * key_st_push is handed to PushManagerHelper. Every branch except the first collapses the
 * notification panel beforehand. Unrecognised actions do nothing.
 */
package com.pelraria.common.router;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelraria.business.stat.event.StatEvent;
import com.pelraria.busniess.push.PushManagerHelper;
import com.pelraria.common.service.StepcounterPushService;

import java.lang.reflect.Method;

import org.json.JSONObject;

/** 推送点击处理辅助类，解析推送消息并分发到对应界面 */
public class PushClickHandler {

    /**
     * 处理推送点击意图，解析推送数据并跳转
     * @param ctx 上下文
     * @param intent 意图
     */
    public static void handlePushIntent(Context ctx, Intent intent) {
        if (ctx == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        long sendTime = intent.getLongExtra("key_push_send_time", 0L);
        String pushData = intent.getStringExtra("key_push_data");
        // These empty defaults remain when parsing fails.
        String goWhere = "";
        String url = "";
        String goWhere1 = "";
        String url1 = "";
        try {
            // A missing or malformed payload throws here and is caught, leaving all four fields
            // empty. optString also returns an empty string for an absent key.
            JSONObject json = new JSONObject(pushData);
            goWhere = json.optString("go_where");
            url = json.optString("url");
            goWhere1 = json.optString("go_where1");
            url1 = json.optString("url1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("action_stepcounter_notify_click".equals(action)) {
            PageNavigator.openWithGoWhere(ctx, url, goWhere);
            new StatEvent()
                    .setCode("000")
                    .setType("activity")
                    .setAction("1")
                    .setFrom("2")
                    .setUrl(url)
                    .setTime("" + sendTime)
                    .send();
        } else if ("action_left_click".equals(action)) {
            // Collapsed first so the panel does not stay open over the screen being opened.
            collapseStatusBar(ctx);
            PageNavigator.openWithGoWhere(ctx, url1, goWhere1);
            new StatEvent()
                    .setCode("000")
                    .setType("activity")
                    .setAction("2")
                    .setFrom("2")
                    .setUrl(url1)
                    .setTime("" + sendTime)
                    .send();
            StepcounterPushService.start(ctx, true);
        } else if ("action_right_click".equals(action)
                || "action_other_click".equals(action)) {
            collapseStatusBar(ctx);
            // Ignores the payload: gowhere "1" becomes tag 1, which opens the default H5 page if
            // the main screen is alive and the home screen otherwise.
            PageNavigator.openWithGoWhere(ctx, "", "1");
            new StatEvent()
                    .setCode("000")
                    .setType("activity")
                    .setAction("2")
                    .setFrom("2")
                    .setUrl("")
                    .setTime("" + sendTime)
                    .send();
        } else if ("key_st_push".equals(action)) {
            collapseStatusBar(ctx);
            PushManagerHelper.handleStPush(ctx, pushData);
            // Reports the raw payload with the same "2" from value used by the other branches.
            StatEvent.reportPush(pushData, true, "2");
        }
    }

    /**
     * 收拢状态栏通知面板
     * @param ctx 上下文
     */
    public static void collapseStatusBar(Context ctx) {
        try {
            // Uses the raw service name because StatusBarManager is not public API, and a null
            // service ends the method quietly.
            Object service = ctx.getSystemService("statusbar");
            if (service == null) {
                return;
            }

            Class<?> clazz = Class.forName("android.app.StatusBarManager");

            // Devices up to API 16 use collapse, and later ones use collapsePanels. Any reflection
            // or permission failure is caught and printed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = clazz.getMethod("collapse");
                m.setAccessible(true);
                m.invoke(service);
            } else {
                Method m = clazz.getMethod("collapsePanels");
                m.setAccessible(true);
                m.invoke(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

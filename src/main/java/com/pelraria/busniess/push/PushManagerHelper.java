/*
 * Handles a tap on a push notification: it parses push_data for go_where and url and hands them to
 * PageNavigator.
 */
package com.pelraria.busniess.push;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.common.router.PageNavigator;

import org.json.JSONObject;

/** 推送通知的点击：有 go_where 时按其路由，只有 url 时打开该 H5 页面 */
public class PushManagerHelper {

    public static void handleStPush(Context context, String pushData) {
        String goWhere = "";
        String url = "";
        try {
            JSONObject json = new JSONObject(pushData);
            goWhere = json.optString("go_where");
            url = json.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optString gives empty text for a missing key, and bad JSON leaves both strings empty,
        // which falls through to openWithGoWhere with empty values. Only the case of a url with no
        // go_where takes the tag 5 path.
        if (TextUtils.isEmpty(goWhere) && !TextUtils.isEmpty(url)) {
            PageNavigator.openByTagAndUrl(context, 5, url);
        } else {
            PageNavigator.openWithGoWhere(context, url, goWhere);
        }
    }
}

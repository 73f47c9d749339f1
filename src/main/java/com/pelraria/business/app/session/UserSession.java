/*
 * Reads and writes the logged-in user through SpHelper and builds the parameters attached to
 * requests. login stores both the id and lt, and isLogin needs both to be non-empty.
 */
package com.pelraria.business.app.session;

import android.os.Build;
import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.happymonkey.R;

import java.util.HashMap;
import java.util.Map;

/** 用户会话：渠道、设备信息、登录用户与 lt 令牌，登录信息保存在 SpHelper 中 */
public class UserSession {

    public static String getChannel() {
        // The channel comes from a string resource, so AppContext's context must be set first.
        return AppContext.getContext().getString(R.string.channel);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserId() {
        // Empty when never logged in, since the getters default to "".
        return SpHelper.getString("session_user_id", "");
    }

    public static String getLt() {
        return SpHelper.getString("session_lt", "");
    }

    /** 登录成功后保存会话 */
    public static void login(String userId, String lt) {
        SpHelper.putString("session_user_id", userId);
        SpHelper.putString("session_lt", lt);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getLt());
    }

    /** 每个请求附带的公共参数 */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", getChannel());
        params.put("device", getDeviceModel());
        params.put("os", getOsVersion());
        params.put("uid", getUserId());
        // uid and lt are empty strings when logged out, not absent keys.
        params.put("lt", getLt());
        return params;
    }
}

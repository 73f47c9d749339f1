/*
 * Signs the device in: launch copies the caller's bundle into request parameters and posts them to
 * the login endpoint. On success it hands the returned uid and lt to UserSession.login. On a
 * network failure it only shows the bad-network toast.
 */
package com.pelraria.busniess.login.manager;

import android.content.Context;
import android.os.Bundle;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.happymonkey.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the sign-in flow (a sign-in service that is not rebuilt here): one call that signs this
 * device in through the server's login endpoint and stores the session with UserSession.login.
 */
public class LoginLauncher {

    private static final LoginLauncher instance = new LoginLauncher();

    /**
     * Returns the single instance that was created when the class loaded, whatever context is
     * passed.
     */
    public static LoginLauncher getInstance(Context context) {
        return instance;
    }

    /** bundle 中的参数（如 login_from）随登录请求上报 */
    public void launch(Context context, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Every value is turned into text with String.valueOf, so an int 3 is sent as "3" and
            // a null value as the text "null". The bundle itself must not be null, because keySet
            // is called on it.
            params.put(key, String.valueOf(bundle.get(key)));
        }
        HttpManager.request(ApiUrls.LOGIN, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Both uid and lt are required. A missing field or a malformed body throws,
                    // the trace is printed, no session is stored and no message is shown.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    UserSession.login(data.getString("uid"), data.getString("lt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(R.string.bad_net_work);
            }
        });
    }
}

/*
 * Sends every request as an asynchronous form POST through one shared OkHttpClient, merging the
 * session's common parameters with the caller's. OkHttp invokes its callback off the main thread.
 * Both outcomes therefore go through deliver, which posts them to MainHandler before the caller's
 * callback is touched.
 */
package com.pelraria.business.http;

import com.pelraria.business.app.session.UserSession;
import com.pelraria.lib.common.utils.MainHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 网络请求：POST 表单，附带会话公共参数，结果回到主线程 */
public class HttpManager {

    /**
     * A single client serves all calls, so its connection pool and dispatcher are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void request(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // A common parameter is added only when the caller did not pass the same key, so caller
        // values win. params must not be null.
        for (Map.Entry<String, String> entry : UserSession.getCommonParams().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty string.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check. For a non-2xx reply the body is
                // discarded and the message becomes, for example, "HTTP 500".
                String text = response.body().string();
                if (response.isSuccessful()) {
                    deliver(callback, true, text);
                } else {
                    deliver(callback, false, "HTTP " + response.code());
                }
            }
        });
    }

    private static void deliver(final HttpCallback callback, final boolean success, final String text) {
        // A null callback, which StatEvent passes, simply drops the result.
        if (callback == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}

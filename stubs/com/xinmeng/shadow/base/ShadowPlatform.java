// Stand-in for the ad mediation SDK's platform: main handler, worker tasks, requests through the app's HttpStack, and the values the app handed to MediationConfig.
package com.xinmeng.shadow.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.mooc.network.core.HttpResponse;
import com.mooc.network.core.Request;
import com.xinmeng.shadow.mediation.MediationConfig;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShadowPlatform {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private MediationConfig config;

    /** Called by MediationManager.init with what the app handed to the builder. */
    public void init(MediationConfig config) {
        this.config = config;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Context getContext() {
        return config.application;
    }

    public void submit(PriorityTask task) {
        worker.execute(task);
    }

    /** Runs the request through the registered HttpStack on a worker thread; its listener is answered on the main thread. */
    public <T> void addRequest(final Request<T> request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    HttpResponse http = config.httpStack.performRequest(request,
                            Collections.singletonMap("User-Agent", config.appInfo.getUserAgent()));
                    if (http.statusCode / 100 == 2) {
                        response = new Response<>(request.parse(http), null);
                    } else {
                        http.content.close();
                        response = new Response<>(null, new VAdError("HTTP " + http.statusCode, null));
                    }
                } catch (Exception e) {
                    response = new Response<>(null, new VAdError(e.getMessage(), e));
                }
                final Response<T> result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(result);
                    }
                });
            }
        });
    }

    public String getConfigUrl() {
        return config.apiProvider.getConfigUrl();
    }

    public boolean canRequest(String url) {
        return config.configProvider.canRequest(url);
    }

    public Map<String, String> getCommonParams() {
        return config.apiProvider.getCommonParams();
    }

    /** A value as Base64 of its UTF-8 bytes; null becomes "". */
    public String encodeValue(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public EnvInfo getEnvInfo() {
        return config.configProvider.getEnvInfo();
    }

    public DataCipher getCipher() {
        return config.configProvider.getCipher();
    }
}

/*
 * Fetches remote configuration for the callback passed to fetch, retrying failed requests. fetch
 * stores the callback and submits this task to ShadowCore; run builds the parameters, encrypts
 * them when a cipher exists and hands them to sendRequest. Each attempt has a 2000 ms timeout, and
 * a reply is decrypted when a cipher exists before reaching the callback. A failure reports
 * onFailure and schedules the same request one second later. An AtomicInteger shared by all
 * attempts of one run caps retries at three.
 */
package com.ellefen.android.config.remote;

import com.ellefen.android.api.config.remote.ConfigCallback;
import com.ellefen.android.api.config.remote.ConfigFetcher;
import com.ellefen.android.stats.StatsReporter;
import com.mooc.network.core.RetryPolicy;
import com.mooc.network.request.StringRequest;
import com.xinmeng.shadow.base.DataCipher;
import com.xinmeng.shadow.base.PriorityTask;
import com.xinmeng.shadow.base.Response;
import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.base.ShadowPlatform;
import com.xinmeng.shadow.mediation.common.ExtProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取配置信息，失败后最多重试三次
 */
public class ConfigTask implements ConfigFetcher {
    /**
     * Read when each reply arrives, not when the request is made, so a later fetch redirects
     * replies to attempts that are still pending.
     */
    private ConfigCallback listener;
    private ShadowPlatform scheduler = ShadowCore.get();

    @Override
    public com.xinmeng.shadow.base.Priority getPriority() {
        return com.xinmeng.shadow.base.Priority.NORMAL;
    }

    @Override
    public void run() {
        // If canRequest rejects the URL, run returns with no request, no stats record and no
        // callback, so the caller never hears back.
        String url = ShadowCore.get().getConfigUrl();
        if (!ShadowCore.get().canRequest(url)) {
            return;
        }
        try {
            // Common params go in first, so the location, source and ext keys below replace any
            // entries with the same names.
            Map<String, String> params = new HashMap<>();
            params.putAll(ShadowCore.get().getCommonParams());
            params.put("province", scheduler.encodeValue(scheduler.getEnvInfo().getProvince()));
            params.put("city", scheduler.encodeValue(scheduler.getEnvInfo().getCity()));
            params.put("position", scheduler.encodeValue(scheduler.getEnvInfo().getPosition()));
            params.put("srcplat", scheduler.encodeValue(scheduler.getEnvInfo().getSrcPlat()));
            params.put("srcqid", scheduler.encodeValue(scheduler.getEnvInfo().getSrcQid()));
            params.put("ext", scheduler.encodeValue(ExtProvider.getInstance().getExt()));
            DataCipher transformer = ShadowCore.get().getCipher();
            // This map, plain or encrypted, is built once per run and reused unchanged by every
            // retry.
            Map<String, String> encrypted = transformer == null ? params : transformer.encryptParams(params);
            // Recorded once per run, before the first attempt; retries do not record it again.
            StatsReporter.record(1, null);
            sendRequest(url, encrypted, new AtomicInteger(0));
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends one attempt. count belongs to this run and is passed on to each retry, so the limit
     * covers the whole chain and not a single attempt.
     */
    private void sendRequest(final String url, final Map<String, String> params, final AtomicInteger count) {
        StringRequest request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(Response<String> response) {
                String data = response.result;
                // The cipher is looked up when the reply arrives; without one, the raw result
                // reaches the callback.
                DataCipher transformer = scheduler.getCipher();
                if (transformer != null) {
                    data = transformer.decrypt(data);
                }
                if (listener != null) {
                    listener.onSuccess(data);
                }
                StatsReporter.record(2, null);
            }

            @Override
            public void onErrorResponse(Response<String> response) {
                if (listener != null) {
                    // If the response carries no error, the callback gets the literal text
                    // "onErrorResponse".
                    listener.onFailure(response.error == null ? "onErrorResponse" : response.error.getMessage());
                }
                if (com.ellefen.android.MokeSdk.debugLevel > 0 && response.error != null) {
                    response.error.printStackTrace();
                }
                StatsReporter.recordError(0);
                // Trace: failures one to three raise count to 1, 2 and 3 and schedule a retry; the
                // fourth raises it to 4 and stops. That is four attempts in all, so one run can
                // call onFailure up to four times, and onSuccess can follow earlier failures.
                if (count.incrementAndGet() <= 3) {
                    // The one-second wait runs on the main handler, and the retry is then
                    // submitted back to ShadowCore as a NORMAL task.
                    ShadowCore.get().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShadowCore.get().submit(new PriorityTask() {
                                @Override
                                public com.xinmeng.shadow.base.Priority getPriority() {
                                    return com.xinmeng.shadow.base.Priority.NORMAL;
                                }

                                @Override
                                public void run() {
                                    sendRequest(url, params, count);
                                }

                                @Override
                                public String getName() {
                                    return "retry_polling";
                                }
                            });
                        }
                    }, 1000);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Only the timeout is overridden here: 2000 ms per attempt.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getTimeoutMs() {
                return 2000;
            }
        });
        ShadowCore.get().addRequest(request);
    }

    @Override
    public void fetch(ConfigCallback callback) {
        // The callback is stored before the task is submitted, so it is already set when replies
        // come back.
        this.listener = callback;
        ShadowCore.get().submit(this);
    }

    @Override
    public String getName() {
        return "mk_config";
    }
}

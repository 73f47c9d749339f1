/*
 * Result of a remote config fetch: either the returned text or a failure message.
 */
package com.ellefen.android.api.config.remote;

public interface ConfigCallback {
    /** 服务端返回的配置文本 */
    void onSuccess(String data);

    void onFailure(String message);
}

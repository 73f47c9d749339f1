/*
 * Receives the outcome of one request: the body text on success, otherwise a message.
 */
package com.pelraria.business.http;

/** 网络请求回调，在主线程执行 */
public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(String msg);
}

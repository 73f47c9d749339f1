/*
 * Callback that an H5 bridge call receives: complete carries no result and only signals that the
 * action finished.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

/** H5 调用原生能力的结果回调 */
public interface BridgeCallback<T> {

    void complete();
}

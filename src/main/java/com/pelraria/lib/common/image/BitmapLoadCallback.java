/*
 * Receives the result of ImageLoader.loadBitmap: a bitmap copy or a failure.
 */
package com.pelraria.lib.common.image;

import android.graphics.Bitmap;

/** 图片下载解码结果，在主线程回调 */
public interface BitmapLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onFailure();
}

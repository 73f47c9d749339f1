/*
 * Thin wrappers over Fresco. load shows a drawable resource in a SimpleDraweeView through a URI in
 * the local-resource scheme. loadBitmap fetches and decodes a URL through the image pipeline and
 * returns an independent copy on the main thread. Fresco must be initialized before either is
 * called.
 */
package com.pelraria.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/** 基于 Fresco 的图片加载 */
public class ImageLoader {

    public interface ImageLoadListener {
        void onLoadFailed();

        void onLoadSuccess();
    }

    public static void load(Context context, SimpleDraweeView view, int resId) {
        // Shortcut with no placeholder and no listener.
        load(view, resId, 0, null);
    }

    /**
     * 加载资源图片
     *
     * @param placeholderResId 占位图，0 为不设置
     */
    public static void load(SimpleDraweeView view, int resId, int placeholderResId, final ImageLoadListener listener) {
        // With 0, any placeholder already set on the view's hierarchy stays in place.
        if (placeholderResId != 0) {
            view.getHierarchy().setPlaceholderImage(placeholderResId);
        }
        // The numeric resource id forms the whole URI path, which Fresco resolves against the
        // app's own resources.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build();
        // Passing the old controller lets Fresco reuse it and drop the previous request when the
        // view is bound again, as in a recycled list row.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (listener != null) {
                            listener.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                })
                .build());
    }

    /** 下载并解码网络图片，回调得到的位图归调用方所有 */
    public static void loadBitmap(Context context, String url, final BitmapLoadCallback callback) {
        // Each call starts a new pipeline request; nothing is tied to a view, so a request cannot
        // be cancelled through this method.
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A finished result that holds no plain bitmap, such as an animated image, arrives
                // as null and is reported as a failure.
                if (bitmap == null) {
                    callback.onFailure();
                } else {
                    // The pipeline's bitmap belongs to a reference the subscriber releases after
                    // this method returns, so an immutable copy in the same config is the only
                    // bitmap the caller may keep.
                    callback.onSuccess(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                callback.onFailure();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}

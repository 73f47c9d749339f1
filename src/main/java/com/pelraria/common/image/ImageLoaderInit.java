/*
 * Registers an application-wide memory callback that empties Fresco's in-memory image caches when
 * the system reports memory pressure.
 */
package com.pelraria.common.image;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;

/** 图片加载初始化：内存紧张时清理图片内存缓存 */
public class ImageLoaderInit {

    public static void init(Context context) {
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // TRIM_MEMORY_RUNNING_LOW and every higher level clear the caches.
                // hasBeenInitialized guards against a callback that arrives before Fresco is set
                // up.
                if (level >= TRIM_MEMORY_RUNNING_LOW && Fresco.hasBeenInitialized()) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // Routed through onTrimMemory at the highest level, so both paths share one check.
                onTrimMemory(TRIM_MEMORY_COMPLETE);
            }
        });
    }
}

package com.pelraria.lib.common.image.fresco;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/** Fresco 图片管线配置 */
public class FrescoConfigFactory {

    public static ImagePipelineConfig create(Context context) {
        return ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build();
    }
}

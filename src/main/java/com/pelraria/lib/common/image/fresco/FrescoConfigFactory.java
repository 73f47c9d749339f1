/*
 * Builds the Fresco image pipeline config with downsampling on, Java buffer memory chunks and
 * native code disabled, so decoding never needs native libraries; the builder is fully set before
 * build().
 */
package com.pelraria.lib.common.image.fresco;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/** Fresco 图片管线配置：Java 内存块、不用 native 解码，不依赖 so 库 */
public class FrescoConfigFactory {

    public static ImagePipelineConfig create(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }
}

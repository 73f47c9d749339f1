/*
 * Endless scale pulse on a view, driving X and Y scale together through the same keyframes.
 */
package com.pelraria.common.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** 通用动画 */
public class AnimUtils {

    /** 呼吸动画：按给定缩放值循环缩放 */
    public static void startBreathAnimation(View view, long duration, float... scales) {
        // Both axes share the scales array, so scaling stays uniform. With scales 1f, 1.1f, 1f
        // over 1000 ms, the view grows 10% and returns to its size in each cycle.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scales),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scales));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}

/*
 * Overlay that covers content with a white background and one centred text. showLoading and
 * showError make it visible with the matching text and set the error flag, hideLoading takes it
 * out of the layout, and a tap calls the listener only in the error state.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.happymonkey.R;

/** 盖在内容上的加载状态：加载中，或加载失败时点击重试 */
public class CommonLoadingView extends FrameLayout {

    public interface OnErrorClickListener {
        void onErrorClick();
    }

    private final TextView textView;
    private OnErrorClickListener listener;
    /**
     * True after showError and false after showLoading; it decides whether a tap means retry.
     */
    private boolean error;

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The white background hides the content underneath. The click listener set below also
        // makes the overlay take touches, so content beneath cannot be tapped while the overlay is
        // visible.
        setBackgroundResource(R.color.white);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.text_hint));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 只有失败状态下的点击才重试
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap in the error state does nothing.
                if (error && listener != null) {
                    listener.onErrorClick();
                }
            }
        });
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(false, R.string.listening_loading);
    }

    public void showError() {
        show(true, R.string.listening_load_error);
    }

    public void hideLoading() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and no touches.
        setVisibility(GONE);
    }

    private void show(boolean error, int textRes) {
        this.error = error;
        textView.setText(textRes);
        setVisibility(VISIBLE);
    }
}

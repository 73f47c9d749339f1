/*
 * Title bar built in code. The constructor adds a square back button on the start side and a
 * centered title, both sized from a 48 dp height. Text and icon setters apply at once. The title
 * color is only held in titleColor and reaches the TextView when applyStyle runs, so callers call
 * setContentTitleTextColor and then applyStyle.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.happymonkey.R;

/** 标题栏：左侧返回按钮与居中的标题 */
public class TitleBar extends FrameLayout {

    private final ImageView leftButton;
    private final TextView titleText;
    private int titleColor;

    public interface OnLeftClickListener {
        void onClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels: at density 3.0 this is 144 px. It is used both as the minimum height
        // and as the button's width and height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setImageResource(R.drawable.check_in_back_arrow);
        // START gravity puts the button on the right in right-to-left layouts.
        addView(leftButton, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts as the TextView's default color, so calling applyStyle without setting a color
        // keeps the current look.
        titleColor = titleText.getCurrentTextColor();
    }

    public void setTitelText(String title) {
        titleText.setText(title);
    }

    public void setLeftImgBtnImg(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setLeftBtnOnClickListener(final OnLeftClickListener listener) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed in must be non-null. It is looked up only when the button is
                // tapped, so a null listener fails at the first tap rather than here.
                listener.onClick();
            }
        });
    }

    /** 标题颜色，applyStyle 后生效 */
    public void setContentTitleTextColor(int colorRes) {
        titleColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void applyStyle() {
        titleText.setTextColor(titleColor);
    }
}

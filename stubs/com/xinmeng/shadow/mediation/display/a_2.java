// Stand-in for the ad mediation SDK's material view: a FrameLayout that inflates its layout into itself; a material fills its adv_title_view text and its info bar.
package com.xinmeng.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xinmeng.shadow.mediation.display.a.b_2;

public abstract class a_2 extends FrameLayout {

    public a_2(Context context) {
        this(context, null);
    }

    public a_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    public abstract int getLayoutId();

    /** The first descendant that is an info bar, or null. */
    public b_2 getInfoBar() {
        return findInfoBar(this);
    }

    private static b_2 findInfoBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof b_2) {
                return (b_2) child;
            }
            if (child instanceof ViewGroup) {
                b_2 infoBar = findInfoBar((ViewGroup) child);
                if (infoBar != null) {
                    return infoBar;
                }
            }
        }
        return null;
    }
}

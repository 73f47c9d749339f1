/*
 * A text view that also implements the b_2 interface, with setSource showing the given string as
 * its text. The three constructors forward to AppCompatTextView, so it can be declared in XML.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TaskRewardDialogInfoBar extends AppCompatTextView implements com.xinmeng.shadow.mediation.display.a.b_2 {

    public TaskRewardDialogInfoBar(Context context) {
        super(context);
    }

    public TaskRewardDialogInfoBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskRewardDialogInfoBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSource(String source) {
        setText(source);
    }

}

/*
 * Base for the two privacy dialogs. The constructor inflates a shared layout, fills the text and
 * both button labels from resource ids, and routes clicks on the left and right views to the
 * subclass's onLeft and onRight.
 */
package com.pelraria.busniess.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;

/** 隐私流程的弹窗：一段文字和左右两个按钮，不可取消 */
abstract class TwoButtonDialog extends BaseDialog {

    TwoButtonDialog(Context context, int themeResId, int content, int left, int right) {
        super(context, themeResId);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_privacy_policy);
        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        button(R.id.tv_left, left, true);
        button(R.id.tv_right, right, false);
    }

    private void button(int id, int text, final boolean left) {
        TextView button = findViewById(id);
        button.setText(text);
        // A click only calls the hook; the dialog is not dismissed here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (left) {
                    onLeft();
                } else {
                    onRight();
                }
            }
        });
    }

    abstract void onLeft();

    abstract void onRight();
}

/*
 * A material view variant with layout full_screen_dialog_material3. It has only the single-Context
 * constructor, so it is built in code. bindAction wires its close view to the listener's onClose
 * and sets the button and action texts.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelraria.happymonkey.R;
import com.xinmeng.shadow.mediation.source.d;

public class FullScreenRewardDialogMaterialView3 extends com.xinmeng.shadow.mediation.display.a_2 {
    public FullScreenRewardDialogMaterialView3(Context context) {
        super(context);
    }

    /**
     * Call only after the layout exists. The layout must contain adv_action_desc_view whenever
     * adData is non-null, because that view's text is set without a null check. A null listener
     * makes the close click do nothing.
     */
    public void bindAction(d adData, final DialogActionListener listener) {
        TextView action = findViewById(R.id.adv_action_desc_view);
        TextView close = findViewById(R.id.close);
        TextView actionBtn = findViewById(R.id.adv_action_view);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
        if (actionBtn != null) {
            actionBtn.setText("是");
        }
        // A null adData leaves the action text as the layout defines it.
        if (adData != null) {
            if (adData.e()) {
                action.setText("立即下载");
            } else {
                action.setText("打开链接");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_screen_dialog_material3;
    }
}

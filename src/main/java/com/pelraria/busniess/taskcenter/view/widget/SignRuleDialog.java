/*
 * Rule dialog for sign-in. The constructor inflates a fixed layout in the WeslyDialog style and
 * wires its single OK button to dismiss, so the dialog needs no further setup before show().
 */
package com.pelraria.busniess.taskcenter.view.widget;

import android.content.Context;
import android.view.View;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;

/** 签到规则弹窗 */
public class SignRuleDialog extends BaseDialog {

    public SignRuleDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.dialog_sign_rule);
        findViewById(R.id.sign_rule_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

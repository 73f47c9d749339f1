package com.pelraria.busniess.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;

/** 隐私政策弹窗：同意或不同意 */
public class PrivacyPolicyDialog extends BaseDialog {

    private OnActionListener listener;

    public interface OnActionListener {
        void onAgree();

        void onDisagree();
    }

    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.privacy_policy_content);
        TextView left = findViewById(R.id.tv_left);
        left.setText(R.string.privacy_disagree);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
            }
        });
        TextView right = findViewById(R.id.tv_right);
        right.setText(R.string.privacy_agree);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree();
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}

/*
 * Privacy policy prompt built on TwoButtonDialog: the left button is disagree and reports
 * onDisagree, and the right button is agree and reports onAgree.
 */
package com.pelraria.busniess.main.view.dialog;

import android.content.Context;

import com.pelraria.happymonkey.R;

/** 隐私政策弹窗：同意或不同意 */
public class PrivacyPolicyDialog extends TwoButtonDialog {

    private OnActionListener listener;

    public interface OnActionListener {
        void onAgree();

        void onDisagree();
    }

    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId, R.string.privacy_policy_content, R.string.privacy_disagree, R.string.privacy_agree);
    }

    /**
     * Set this before the dialog is shown, because the button handlers call the listener without a
     * null check.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    void onLeft() {
        listener.onDisagree();
    }

    @Override
    void onRight() {
        listener.onAgree();
    }
}

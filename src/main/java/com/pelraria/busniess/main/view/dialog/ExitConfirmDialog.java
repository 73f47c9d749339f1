/*
 * Second step of the privacy flow: a dialog that cannot be cancelled, whose left button reports
 * onExit and whose right button reports onBack to the listener.
 */
package com.pelraria.busniess.main.view.dialog;

import android.content.Context;

import com.pelraria.happymonkey.R;

/** 不同意隐私政策时的确认：返回再看看，或退出应用 */
public class ExitConfirmDialog extends TwoButtonDialog {

    private OnActionListener listener;

    public interface OnActionListener {
        void onBack();

        void onExit();
    }

    public ExitConfirmDialog(Context context, int themeResId) {
        super(context, themeResId, R.string.privacy_exit_content, R.string.privacy_exit, R.string.privacy_back);
    }

    /**
     * Must be called before the user can tap, because onLeft and onRight call the listener without
     * a null check.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    void onLeft() {
        listener.onExit();
    }

    @Override
    void onRight() {
        listener.onBack();
    }
}

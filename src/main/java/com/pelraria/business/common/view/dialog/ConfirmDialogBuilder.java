/*
 * Builds a TitleDialog with a title and two buttons and returns it without showing it, so the
 * caller must call show(). Each button dismisses the dialog before calling the listener, so the
 * dialog is already closed when the listener runs. Both buttons call the listener unconditionally,
 * so it must not be null.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Activity;

import com.pelraria.common.view.widget.dialog.TitleDialog;

/** 确认弹窗：标题，左键取消，右键确认，点击后关闭 */
public class ConfirmDialogBuilder {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static TitleDialog create(Activity activity, String title, String cancelText, String confirmText,
                                     final OnConfirmListener listener) {
        final TitleDialog dialog = new TitleDialog(activity);
        dialog.setTitleText(title).setLeftText(cancelText).setRightText(confirmText)
                .setCallback(new TitleDialog.ButtonCallback() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                        listener.onCancel();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                });
        return dialog;
    }
}

/*
 * Callback pair that reward dialogs fire when they appear and when they close.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

/** 弹窗展示与关闭回调 */
public interface DialogActionListener {

    void onShow();

    void onClose();
}

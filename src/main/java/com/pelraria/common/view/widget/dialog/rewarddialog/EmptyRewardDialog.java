/*
 * RewardDialog that keeps only its two listeners. onAdLoaded fires both at once, so whatever waits
 * on the dialog's close runs without any window appearing.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.DialogInterface;

import com.xinmeng.shadow.mediation.source.d;

/** 特殊弹窗没有广告素材时使用：不展示任何界面，直接按关闭处理，调用方流程照常继续 */
public class EmptyRewardDialog implements RewardDialog {

    private DialogActionListener listener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void bind(RewardInfo rewardParams) {
    }

    @Override
    public void onAdLoaded(d adData) {
        // onShow is never called; the caller gets onClose without a preceding show.
        if (listener != null) {
            listener.onClose();
        }
        if (dismissListener != null) {
            // No DialogInterface exists here, so the dismiss listener receives null and must not
            // dereference its argument.
            dismissListener.onDismiss(null);
        }
    }

    @Override
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCanReport(boolean canReport) {
    }

    @Override
    public void onAdvStatus(int advStatus) {
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}

/*
 * Full-screen reward dialog that takes its action listener at construction instead of through a
 * later setListener call.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;

/** 抽奖(popdraw)奖励弹窗 */
public class PopDrawRewardDialog extends FullScreenRewardDialog {

    public PopDrawRewardDialog(Context context, DialogActionListener listener) {
        super(context);
        setListener(listener);
    }
}

/*
 * The second style of the full-screen reward dialog: all behaviour is inherited, and only the
 * inflated layout changes, to dialog_reward_fullscreen2.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;

import com.pelraria.happymonkey.R;

public class FullScreenRewardDialog2 extends FullScreenRewardDialog {

    public FullScreenRewardDialog2(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_reward_fullscreen2;
    }

}

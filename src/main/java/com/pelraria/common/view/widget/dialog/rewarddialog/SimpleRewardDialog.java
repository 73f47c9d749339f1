/*
 * Full-screen reward dialog whose only addition is switching the ad material view by status value.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.view.View;

import com.pelraria.happymonkey.R;

/** 普通奖励弹窗，广告状态为 0 时不展示广告素材 */
public class SimpleRewardDialog extends FullScreenRewardDialog {

    public SimpleRewardDialog(Context context) {
        super(context);
    }

    @Override
    public void onAdvStatus(int advStatus) {
        // Any nonzero status shows the view; AdvStatusManager gives 0 while the polling switch is
        // open.
        findViewById(R.id.adv_material_view).setVisibility(advStatus == 0 ? View.GONE : View.VISIBLE);
    }
}

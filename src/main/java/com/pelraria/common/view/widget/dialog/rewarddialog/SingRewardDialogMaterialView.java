/*
 * A material view for the sign-in reward dialog that supplies sign_reward_dialog_material_view
 * through getLayoutId. Its three constructors forward unchanged to the base class, so it can be
 * created in code or inflated from XML.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelraria.happymonkey.R;

public class SingRewardDialogMaterialView extends com.xinmeng.shadow.mediation.display.a_2 {

    public SingRewardDialogMaterialView(Context context) {
        super(context);
    }

    public SingRewardDialogMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingRewardDialogMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_reward_dialog_material_view;
    }

}

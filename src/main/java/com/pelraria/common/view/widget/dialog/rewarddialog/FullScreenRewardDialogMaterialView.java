/*
 * A material view for the full-screen reward dialog that supplies full_screen_dialog_material
 * through getLayoutId. Its three constructors pass straight to the base class, so it can be built
 * in code or inflated from XML.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelraria.happymonkey.R;

public class FullScreenRewardDialogMaterialView extends com.xinmeng.shadow.mediation.display.a_2 {

    public FullScreenRewardDialogMaterialView(Context context) {
        super(context);
    }

    public FullScreenRewardDialogMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRewardDialogMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_screen_dialog_material;
    }

    /**
     * Returns null, so this view hands no info bar object to its base class.
     */
    @Override
    public com.xinmeng.shadow.mediation.display.a.b_2 getInfoBar() {
        return null;
    }
}

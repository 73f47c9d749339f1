/*
 * A material view variant that supplies full_screen_dialog_material2 as its layout and keeps the
 * base class getInfoBar. Its three constructors forward unchanged, so it can be inflated from XML.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelraria.happymonkey.R;

public class FullScreenRewardDialogMaterialView2 extends com.xinmeng.shadow.mediation.display.a_2 {

    public FullScreenRewardDialogMaterialView2(Context context) {
        super(context);
    }

    public FullScreenRewardDialogMaterialView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRewardDialogMaterialView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_screen_dialog_material2;
    }

}

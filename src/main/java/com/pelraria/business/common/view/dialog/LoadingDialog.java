/*
 * A dialog that shows only a ProgressBar in the WeslyDialog style. A touch outside does not
 * dismiss it, so it closes by code or by the Dialog's default back-key handling.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;

/** 加载中弹窗 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}

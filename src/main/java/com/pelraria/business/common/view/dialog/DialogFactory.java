/*
 * Builds the shared loading dialog; each call returns a new instance that is not yet shown.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;

/** 通用弹窗工厂 */
public class DialogFactory {

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }
}

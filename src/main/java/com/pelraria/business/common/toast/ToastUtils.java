/*
 * Shows short toasts through the context from AppContext; the resource-id overload looks up the
 * text first.
 */
package com.pelraria.business.common.toast;

import android.widget.Toast;

import com.pelraria.business.AppContext;

/** 短时提示 */
public class ToastUtils {

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Turns WebView remote debugging on or off for every WebView in the process, from the debug flag.
 */
package com.pelraria.business.app.setup;

import android.content.Context;
import android.webkit.WebView;

/** 应用环境设置：调试模式下允许调试 H5 页面 */
public class AppSetup {

    public static void init(Context context, boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }
}

/*
 * Exposes native actions to H5 pages. setUp prepares a WebView and injects an instance under the
 * name native. Each method that JavaScript can call moves to the UI thread, runs the native action
 * and reports back by calling a function on the page.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelraria.busniess.main.manager.NewUserRewardManager;

/** H5 页面可调用的原生能力，以 "native" 注入页面 */
public class NativeApi {

    private final Activity activity;
    private final WebView webView;

    private NativeApi(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** 应用内 H5 页面的 WebView 设置：开启 JS，页面内跳转，注入原生能力 */
    public static void setUp(Activity activity, WebView webView) {
        // Without JavaScript enabled, the page could not call the injected object.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new NativeApi(activity, webView), "native");
    }

    /** 弹出奖励确认弹窗并播放奖励视频，领取成功后调用页面的 onRewardComplete() */
    @JavascriptInterface
    public void showRewardDialog(final int state) {
        // JavaScript interface methods run on a WebView background thread, so the dialog work is
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewUserRewardManager.getInstance().showRewardDialogWithCallback(activity, state, new BridgeCallback<Object>() {
                    @Override
                    public void complete() {
                        // The window.onRewardComplete check means pages without that function are
                        // left untouched instead of raising a script error.
                        webView.evaluateJavascript("window.onRewardComplete && onRewardComplete()", null);
                    }
                });
            }
        });
    }
}

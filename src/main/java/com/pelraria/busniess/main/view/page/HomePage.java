/*
 * A pager page that, when given a url, creates its WebView on its first selection, wires it to
 * NativeApi and loads the url. Later selections do nothing unless force asks for a reload.
 */
package com.pelraria.busniess.main.view.page;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pelraria.busniess.nativeh5.dsbridge.NativeApi;

/** 首页中的一页；给了 url 时承载该 H5 页面，首次选中时加载 */
public class HomePage extends FrameLayout {

    private final String url;
    private WebView webView;

    public HomePage(Context context) {
        this(context, null);
    }

    public HomePage(Context context, String url) {
        super(context);
        this.url = url;
    }

    /** 页面被选中；force 为 true 时重新加载 */
    public void onPageSelected(boolean force) {
        // Pages built without a url, such as native subclasses, never create a WebView.
        if (url == null) {
            return;
        }
        if (webView == null) {
            webView = new WebView(getContext());
            // The context must be an Activity, because it is cast here for the JavaScript bridge.
            NativeApi.setUp((Activity) getContext(), webView);
            addView(webView);
            webView.loadUrl(url);
        } else if (force) {
            webView.reload();
        }
    }
}

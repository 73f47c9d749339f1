/*
 * Shows one H5 page: it reads url and cached from the intent, sets up the bridge, chooses the
 * cache mode and then loads the url.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.dsbridge.NativeApi;
import com.pelraria.happymonkey.R;

/** 通用 H5 页面，地址由 intent 的 url 给出 */
public class CommonH5Activity extends BaseActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_h5);
        url = getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.web_view);
        NativeApi.setUp(this, webView);
        // When cached is true, the WebView uses LOAD_CACHE_ELSE_NETWORK and takes stored copies
        // even when they are stale. Otherwise the default cache mode is kept.
        if (getIntent().getBooleanExtra("cached", false)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(url);
    }

    /**
     * The url from the launching intent, or null if the extra was missing.
     */
    public String getUrl() {
        return url;
    }
}

/*
 * Base for native pages: it passes no url to HomePage, so onPageSelected creates no WebView for
 * them.
 */
package com.pelraria.busniess.main.view.pager;

import android.content.Context;

import com.pelraria.busniess.main.view.page.HomePage;

/** 原生列表页的基类，作为首页中的一页 */
public class BasePagerView extends HomePage {

    public BasePagerView(Context context) {
        super(context);
    }
}

/*
 * Opened by notification taps: it routes its intent through PushClickHandler and finishes in
 * onCreate, so it never stays on the back stack.
 */
package com.pelraria.common.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelraria.common.router.PushClickHandler;

/** 通知点击的透明中转页：处理点击后关闭 */
public class EmptyLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushClickHandler.handlePushIntent(this, getIntent());
        finish();
    }
}

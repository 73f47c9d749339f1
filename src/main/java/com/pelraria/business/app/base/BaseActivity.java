/*
 * Base activity with three optional behaviours, each switched by a method that subclasses can
 * override: a title bar wrapped around the layout, closing by a rightward swipe from the left
 * edge, and a white status bar with dark icons. Each behaviour is on by default.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelraria.common.view.widget.TitleBar;

/** 页面基类：标题栏、左边缘右滑返回、浅色状态栏，子类可分别关闭 */
public class BaseActivity extends FragmentActivity {

    protected Activity activity;
    /**
     * X where the current gesture began inside the edge strip; -1 when it began elsewhere.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Checked in onCreate, so an override must not depend on fields set later.
        if (enableStatusBarStyle()) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 是否在布局上方加带返回键的标题栏，标题为页面标题 */
    protected boolean useTitleBar() {
        return true;
    }

    /** 是否可从屏幕左边缘右滑关闭页面 */
    protected boolean enableSwipeBack() {
        return true;
    }

    /** 是否使用白底深色图标的状态栏 */
    protected boolean enableStatusBarStyle() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the layout-id overload is wrapped; setContentView(View) bypasses the title bar.
        if (!useTitleBar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this, null);
        // The title is read at this moment, so it must be set before setContentView.
        titleBar.setTitelText(String.valueOf(getTitle()));
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        root.addView(titleBar);
        // Inflated straight into root, below the title bar.
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableSwipeBack()) {
            // A 24 dp edge strip; with density 3 it is 72 px.
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A touch down outside the strip resets the start to -1, so only edge gestures can
                // close the page.
                swipeStartX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                finish();
                // Consumes the up event, so the content does not also handle it as a tap; move
                // events still pass through.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public boolean isPageFinishing() {
        return isFinishing();
    }
}

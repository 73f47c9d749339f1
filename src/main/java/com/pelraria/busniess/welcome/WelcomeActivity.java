/*
 * Shows the splash screen and then hands off to the main screen. onCreate finishes at once if
 * MainActivity is already alive. Otherwise it installs the SplashAd view, starts it and schedules
 * the startup work. When SplashAd reports onSplashFinish, loadSplashAd shows an insert ad inside
 * the splash container. Only that ad's onClose opens MainActivity, which receives any intent_tag
 * and intent_url extras this screen was started with. Pause, resume and destroy are passed on to
 * splashAd, and a queued startRunnable is removed on destroy.
 */
package com.pelraria.busniess.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.shadow.branch.splash.SplashAd;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.main.view.activity.MainActivity;
import com.pelraria.busniess.welcome.startup.SplashLauncher;
import com.pelraria.common.notify.InsertAdManager;
import com.pelraria.common.router.PageNavigator;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.MainHandler;
import com.xinmeng.shadow.mediation.api.AdInteractionListener;
import com.xm.xmcommon.XmCommonManager;

public class WelcomeActivity extends BaseActivity implements SplashAd.SplashListener {

    private SplashAd splashAd;
    private StartRunnable startRunnable;
    /**
     * Set once scheduleStart has requested the ad, so any later call does nothing.
     */
    private boolean startRequested;

    /** 处理启动 runnable */
    class StartRunnable implements Runnable {
        /**
         * Must be set before the runnable runs, because run calls scheduleStart on it.
         */
        WelcomeActivity activity;

        @Override
        public void run() {
            activity.scheduleStart();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch while MainActivity is still in the stack skips the splash and the ads entirely.
        if (PageNavigator.isMainActivityRunning()) {
            finish();
            return;
        }

        XmCommonManager.getInstance().onLaunch(savedInstanceState);
        InsertAdManager.getInstance().preloadAds();
        initSplash();
    }

    private void initSplash() {
        // The activity is both the host and the SplashListener, so onSplashFinish and
        // interceptSplash are called back here.
        splashAd = new SplashAd(this, this, 0);
        View ad = splashAd.getContentView();
        ad.setFitsSystemWindows(true);
        setContentView(ad);

        splashAd.start();
        // Starts the immediate startup tasks and the one-time delayed init while the splash is
        // still on screen.
        SplashLauncher.scheduleDelayedInit(this);
    }

    private void copyLaunchExtras(Intent mainIntent) {
        Intent startedIntent = getIntent();
        if (startedIntent != null) {
            // These extras are set by whoever launched this screen, such as
            // PageNavigator.startMainWithBundle.
            int tag = startedIntent.getIntExtra("intent_tag", 0);
            String url = startedIntent.getStringExtra("intent_url");
            // Only a positive tag is forwarded, together with its URL. For example, tag 5 with url
            // "u" copies both, while tag 0 drops the URL even if one was sent.
            if (tag > 0) {
                mainIntent.putExtra("intent_tag", tag);
                mainIntent.putExtra("intent_url", url);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashAd != null) {
            splashAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashAd != null) {
            splashAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestroy();
        }
        if (startRunnable != null) {
            // Keeps a queued start from reaching an activity that is already destroyed.
            MainHandler.getInstance().removeCallbacks(startRunnable);
            startRunnable = null;
        }
    }

    private void loadSplashAd() {
        // Posting moves the ad to a later main-thread turn instead of running it inside the
        // caller's callback.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The screen may have started closing since the post.
                if (isPageFinishing()) {
                    return;
                }
                InsertAdManager.getInstance().showAd(WelcomeActivity.this, splashAd.getAdContainer(), new AdInteractionListener() {
                    @Override
                    public void onShow() {
                        // The container is made visible only once an ad is actually displayed.
                        if (splashAd != null) {
                            ViewGroup container = splashAd.getAdContainer();
                            if (container != null) {
                                container.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        // The only path in this class that opens MainActivity.
                        openMainActivity();
                    }
                });
            }
        });
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        copyLaunchExtras(mainIntent);
        startActivity(mainIntent);
        finish();
        // Called right after finish so the fade applies to this hand-off.
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out);
    }

    @Override
    public void onSplashFinish() {
        // Ignores a splash callback that arrives after the screen has begun closing.
        if (isPageFinishing()) {
            return;
        }
        loadSplashAd();
    }

    private void scheduleStart() {
        // startRequested makes this run at most once per activity, and a closing screen never
        // triggers it.
        if (!startRequested && !isPageFinishing()) {
            startRequested = true;
            loadSplashAd();
        }
    }

    @Override
    public boolean interceptSplash() {
        return false;
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected boolean enableStatusBarStyle() {
        return false;
    }
}

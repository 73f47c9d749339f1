/*
 * Shows an open-screen ad in a view it builds itself: a white full-screen frame holding the ad, a
 * hidden container for an interstitial and a skip label at the top right. The caller adds
 * getContentView() to its layout and then calls start(). The loaded ad goes beneath the skip
 * label, and a one-second tick counts down from 3. The host must forward onPause, onResume and
 * onDestroy so the countdown stops while hidden. Timeout, a skip tap and a load error all end
 * through finish(), which reports to the listener at most once.
 */
package android.shadow.branch.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.lib.common.utils.MainHandler;
import com.xinmeng.shadow.mediation.MediationManager;
import com.xinmeng.shadow.mediation.api.DisplayListener;
import com.xinmeng.shadow.mediation.api.LoadCallback;
import com.xinmeng.shadow.mediation.display.view.AdDisplayView;
import com.xinmeng.shadow.mediation.source.AdMaterial;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.LoadParams;
import com.xinmeng.shadow.widget.AdViewHelper;

/**
 * 开屏广告：加载 open 广告位（type 为 1 时是热启动的 openhot），展示 3 秒或点跳过后结束；加载失败立即结束。
 */
public class SplashAd {

    public interface SplashListener {
        /** 开屏结束 */
        void onSplashFinish();

        /** 返回 true 时开屏结束不再通知 onSplashFinish */
        boolean interceptSplash();
    }

    private final Activity activity;
    private final SplashListener listener;
    private final int type;
    private final FrameLayout contentView;
    private final FrameLayout adContainer;
    private final TextView skipView;
    /**
     * Seconds left, as shown on the skip label. Ticks take it 3 → 2 → 1 → 0, and reaching 0 ends
     * the splash, so the ad stays about three seconds.
     */
    private int secondsLeft = 3;
    /**
     * True once an ad is on screen; onResume restarts the countdown only after this.
     */
    private boolean shown;
    /**
     * Set while the host is paused, so an ad that loads in the background does not start its
     * countdown.
     */
    private boolean paused;
    /**
     * Once true, late load results are ignored and finish() returns at once.
     */
    private boolean finished;

    /**
     * Each tick posts itself again one second later until the count reaches zero.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--secondsLeft <= 0) {
                finish();
            } else {
                skipView.setText("跳过 " + secondsLeft);
                MainHandler.getInstance().postDelayed(this, 1000);
            }
        }
    };

    public SplashAd(Activity activity, SplashListener listener, int type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        contentView = new FrameLayout(activity);
        contentView.setBackgroundColor(Color.WHITE);
        adContainer = new FrameLayout(activity);
        adContainer.setVisibility(View.GONE);
        // The container starts hidden and is added first, so later views sit above it.
        contentView.addView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skipView = new TextView(activity);
        skipView.setPadding(30, 15, 30, 15);
        skipView.setBackgroundColor(0x88000000);
        skipView.setTextColor(Color.WHITE);
        skipView.setVisibility(View.GONE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added last so it draws above the ad view, which is later inserted at index 0.
        contentView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getContentView() {
        return contentView;
    }

    /** 开屏结束后展示插屏广告的容器 */
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void start() {
        // Type 1 selects the hot-start slot; any other value selects the cold-start slot.
        String slot = type == 1 ? "openhot" : "open";
        LoadParams params = new LoadParams();
        params.setSlotId(slot);
        MediationManager.getInstance().loadMaterial(slot, true, params, new LoadCallback<AdMaterial>() {
            @Override
            public boolean onLoad(AdMaterial material) {
                // The splash may already have ended by error, skip or onDestroy; a late ad is then
                // not displayed.
                if (finished) {
                    return false;
                }
                AdDisplayView displayView = AdViewHelper.createDisplayView(activity, 0);
                // Index 0 puts the ad beneath the container and the skip label, so both stay on
                // top.
                contentView.addView(displayView.getRoot(), 0, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdViewHelper.bindView(activity, displayView, material, 0, true, new DisplayListener() {
                });
                shown = true;
                skipView.setText("跳过 " + secondsLeft);
                skipView.setVisibility(View.VISIBLE);
                // If the host is paused when the ad arrives, onResume starts the countdown
                // instead.
                if (!paused) {
                    MainHandler.getInstance().postDelayed(tick, 1000);
                }
                return true;
            }

            @Override
            public void onError(LoadMaterialError e) {
                finish();
            }
        });
    }

    public void onResume() {
        paused = false;
        if (shown && !finished) {
            // Removing first means a repeated onResume never leaves two ticks queued. The count
            // resumes with a full second, so time spent paused is not counted.
            MainHandler.getInstance().removeCallbacks(tick);
            MainHandler.getInstance().postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        paused = true;
        // Only the pending tick is cleared; secondsLeft keeps its value for onResume.
        MainHandler.getInstance().removeCallbacks(tick);
    }

    public void onDestroy() {
        // Marks the splash finished without calling the listener, so a destroyed host gets no
        // finish callback.
        finished = true;
        MainHandler.getInstance().removeCallbacks(tick);
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        MainHandler.getInstance().removeCallbacks(tick);
        // When interceptSplash returns true the listener is not told, but the splash is still
        // marked finished and its countdown stopped.
        if (!listener.interceptSplash()) {
            listener.onSplashFinish();
        }
    }
}

/*
 * Measures how long the app stayed in the background. After 30 seconds or more, it lays a
 * hot-start splash over the activity that brings the app back. It relies on BaseAppHelper calling
 * it before counting a start and after counting a stop, so isAppForeground() reads false at both
 * edges.
 */
package android.shadow.branch.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.pelraria.business.app.base.BaseAppHelper;
import com.pelraria.busniess.welcome.WelcomeActivity;

/** 热启动开屏：应用在后台 30 秒以上再回到前台时，在当前页面上盖一层 openhot 开屏 */
public class SplashLifecycle implements BaseAppHelper.ActivityCallback {

    public static final SplashLifecycle instance = new SplashLifecycle();
    private static final long HOT_SPLASH_AFTER = 30 * 1000L;
    /**
     * Elapsed-realtime milliseconds when the last activity stopped; -1 when no background period
     * is pending.
     */
    private long backgroundAt = -1;

    @Override
    public void onActivityStarted(Activity activity) {
        // Ignores switches between activities inside the app.
        if (BaseAppHelper.isAppForeground() || backgroundAt < 0) {
            return;
        }
        long away = SystemClock.elapsedRealtime() - backgroundAt;
        backgroundAt = -1;
        // For example, stopped at 100000 and back at 145000 gives 45000, which shows the splash; a
        // gap of 20000 would not.
        if (away < HOT_SPLASH_AFTER || activity instanceof WelcomeActivity) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A one-element array lets the listener reach the SplashAd built in the same expression.
        final SplashAd[] splash = new SplashAd[1];
        splash[0] = new SplashAd(activity, new SplashAd.SplashListener() {
            @Override
            public void onSplashFinish() {
                decor.removeView(splash[0].getContentView());
            }

            @Override
            public boolean interceptSplash() {
                return false;
            }
        }, 1);
        // Added to the decor view so it covers the whole window; onSplashFinish removes it again.
        decor.addView(splash[0].getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splash[0].start();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!BaseAppHelper.isAppForeground()) {
            backgroundAt = SystemClock.elapsedRealtime();
        }
    }
}

/*
 * Robolectric tests for PageNavigator's routing. With no MainActivity running, every open call
 * goes to WelcomeActivity carrying intent_tag, intent_url or open_self extras. With MainActivity
 * alive, tags open their target pages directly; in the foreground an already open H5 url or walk
 * match is not opened again, while in the background the old walk match is finished and replaced
 * and unknown tags open the default H5 url. All results are read from the application's
 * started-activity queue.
 */
package com.pelraria.common.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelraria.business.AppConstants;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.main.view.activity.MainActivity;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.walkmatch.view.activity.WalkMatchActivity;
import com.pelraria.busniess.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {

    private Application app;
    private ShadowApplication shadow;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadow = shadowOf(app);
        // Both SpHelper flags are stored as false before each test, so every test starts from the
        // same stored values for them.
        SpHelper.putBoolean("need_show_new_user_dialog", false);
        SpHelper.putBoolean("key_show_bdd_privacy_policy", false);
    }

    /**
     * Returns null when nothing was started, which the foreground tests use to prove a call did
     * nothing.
     */
    private Intent next() {
        return shadow.getNextStartedActivity();
    }

    @Test
    public void withoutTheMainScreenTheLauncherCarriesTheTag() {
        PageNavigator.openByTagAndUrl(app, 5, "http://h5/a");
        Intent launch = next();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(5, launch.getIntExtra("intent_tag", 0));
        assertEquals("http://h5/a", launch.getStringExtra("intent_url"));
        // An empty url gives no intent_url; the launcher intent carries open_self instead.
        PageNavigator.openByTagAndUrl(app, 5, "");
        assertTrue(next().getBooleanExtra("open_self", false));
        PageNavigator.openByTag(app, 6);
        assertEquals(6, next().getIntExtra("intent_tag", 0));
        Map<String, String> params = new HashMap<>();
        // Even an empty params map opens the launcher with open_self, and the call also stores a
        // positive walk_last_open_time.
        PageNavigator.openWithParams(app, "u", params);
        assertTrue(next().getBooleanExtra("open_self", false));
        assertTrue(SpHelper.getLong("walk_last_open_time", 0L) > 0);
    }

    @Test
    public void withTheMainScreenTagsOpenTheirPagesDirectly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drains whatever MainActivity's setup started, so later next() calls see only the
        // navigator's own starts.
        next();
        PageNavigator.openByTag(app, 3);
        assertEquals(AppConstants.H5_THIRD_URL, next().getStringExtra("url"));
        // A go_where of "5" with a url opens CommonH5Activity; that intent is then used to bring
        // the activity up, so the same url is already on screen.
        PageNavigator.openWithGoWhere(app, "http://h5/b", "5");
        Intent h5 = next();
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        // The same url is not opened again over itself.
        Robolectric.buildActivity(CommonH5Activity.class, h5).setup();
        PageNavigator.openByTagAndUrl(app, 5, "http://h5/b");
        assertNull(next());
        // Empty url and go_where fall back to AppConstants.H5_DEFAULT_URL.
        PageNavigator.openWithGoWhere(app, "", "");
        assertEquals(AppConstants.H5_DEFAULT_URL, next().getStringExtra("url"));
        // In the foreground an unknown tag does nothing and an open walk match is kept.
        PageNavigator.openByTag(app, 9);
        assertNull(next());
        PageNavigator.openByTag(app, 6);
        Intent walk = next();
        assertEquals(WalkMatchActivity.class.getName(), walk.getComponent().getClassName());
        Robolectric.buildActivity(WalkMatchActivity.class, walk).setup();
        PageNavigator.openByTag(app, 6);
        assertNull(next());
    }

    @Test
    public void inTheBackgroundAWalkMatchIsReplacedAndUnknownTagsOpenHome() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping both activities, walk match first, leaves the app in the background with an old
        // WalkMatchActivity still alive.
        Activity old = Robolectric.buildActivity(WalkMatchActivity.class).setup().stop().get();
        main.stop();
        shadow.clearNextStartedActivities();
        PageNavigator.openByTag(app, 6);
        assertEquals(WalkMatchActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(old.isFinishing());
        PageNavigator.openByTag(app, 9);
        assertEquals(AppConstants.H5_DEFAULT_URL, next().getStringExtra("url"));
        // After the fallback open, no H5 url is left pending in PageNavigator.
        assertFalse(PageNavigator.hasPendingH5Url());
    }
}

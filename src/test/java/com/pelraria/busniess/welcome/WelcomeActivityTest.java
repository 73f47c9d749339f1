/*
 * Covers the splash screen: its open ad and skip countdown, and the hand-off to MainActivity with
 * the launch route. It also covers the startup tasks the splash sets off, an insert ad that can
 * come between splash and main screen, and the early exit when the main screen already exists. The
 * main looper is advanced by hand to move the countdown on. Server calls and SpHelper values are
 * polled through TestHost because startup work finishes on other threads.
 */
package com.pelraria.busniess.welcome;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.main.manager.ChannelOpenConfig;
import com.pelraria.busniess.main.view.activity.MainActivity;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.busniess.welcome.startup.StartupTasks;
import com.pelraria.common.notify.InsertAdManager;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Flattens a view tree into its text, depth first, adding a space after each child's text. A
     * view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(textOf(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void splashShowsTheOpenAdThenOpensTheMainScreenWithTheRoute() {
        InsertAdManager.getInstance().loadConfig();
        // intent_tag 5 and intent_url must arrive unchanged in the MainActivity intent.
        Intent launch = new Intent().putExtra("intent_tag", 5).putExtra("intent_url", "http://h5/x");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // After one idle the content shows the open ad's text and a skip countdown starting at 3.
        assertTrue(textOf(content).contains("gdtsdk 6021730301050867"));
        assertTrue(textOf(content).contains("跳过 3"));
        // Four seconds of looper time outlast the countdown. By then the splash has started
        // MainActivity and is finishing itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(5, main.getIntExtra("intent_tag", 0));
        assertEquals("http://h5/x", main.getStringExtra("intent_url"));
        assertTrue(activity.isFinishing());
        // The startup tasks ran while the splash showed.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the unread-message request reached the server, and
                // notify_type was stored as 1.
                return !TestHost.server().received("/api/message/unread").isEmpty()
                        && SpHelper.getInt("notify_type", 0) == 1;
            }
        });
        assertTrue(TestHost.server().received("/api/newuser/bonus/config").size() > 0);
        // The channel config has also been fetched and parsed by then, giving open style 1.
        assertEquals("1", ChannelOpenConfig.getInstance().getOpenStyle());
    }

    @Test
    public void aLocationFixIsPostedAsEvent31() {
        final List<Object> events = new ArrayList<>();
        // The observer collects every argument AppEventHub posts, so the event can be checked
        // without knowing who sends it.
        AppEventHub.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                events.add(arg);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // The coarse permission and an enabled network provider are both set before
        // runPostSplashTasks, so that it can register for network location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        StartupTasks.runPostSplashTasks();
        // The simulated fix is delivered through the main looper. Idling runs the listener, which
        // posts 31.
        shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains(31));
    }

    @Test
    public void theConfiguredInsertAdShowsBeforeTheMainScreen() {
        // Polling fetches the insert ad config into polling_insert_screen_ad, and the splash is
        // built only after that value is non-empty.
        PollingManager.start();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SpHelper.getString("polling_insert_screen_ad", "").isEmpty();
            }
        });
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog insert = ShadowDialog.getLatestDialog();
        assertTrue(textOf(insert.getWindow().getDecorView()).contains("gdtsdk 1061133867349040"));
        // While the insert dialog shows, MainActivity has not been started. It starts only after
        // the dialog is dismissed, and the show is counted once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        insert.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SpHelper.getInt("key_insert_screen_ad_show_count_cache", 0));
    }

    @Test
    public void closesAtOnceWhenTheMainScreenIsAlive() {
        SpHelper.putBoolean("need_show_new_user_dialog", false);
        SpHelper.putBoolean("key_show_bdd_privacy_policy", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a live MainActivity, the splash finishes during setup, before any ad or countdown.
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class).setup().get().isFinishing());
    }
}

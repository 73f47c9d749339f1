/*
 * Exercises InsertAdManager against the config it reads from the polling_insert_screen_ad
 * preference. The first test walks ad choice, interval and daily cap through requestAd, recordShow
 * and the stored last-show time. The second preloads an ad, shows it in a container, and checks
 * the listener events and the used-up cap. loadConfig must run after each change to the preference
 * for the new config to take effect.
 */
package com.pelraria.common.notify;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.happymonkey.R;
import com.xinmeng.shadow.mediation.api.AdInteractionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsertAdManagerTest {

    @Test
    public void theLowestIndexWinsAndTheDailyCapAndIntervalHold() {
        RuntimeEnvironment.getApplication();
        SpHelper.putString("polling_insert_screen_ad", "[{\"index\":2,\"type\":\"openbigimage\",\"interval\":30,\"cap\":5},"
                + "{\"index\":1,\"type\":\"openimageinsert\",\"interval\":30,\"cap\":1}]");
        InsertAdManager manager = InsertAdManager.getInstance();
        manager.loadConfig();
        final List<String> types = new ArrayList<>();
        InsertAdManager.AdCallback callback = new InsertAdManager.AdCallback() {
            @Override
            public void onTypeSelected(String type) {
                types.add(type);
            }

            @Override
            public void onNoAd() {
                types.add("none");
            }
        };
        // The first request picks the index 1 entry's type even though it is listed second.
        // recordShow then stores the show, so an immediate second request gives none.
        manager.requestAd(callback);
        manager.recordShow();
        manager.requestAd(callback);
        // 31 seconds later the interval has passed, but the cap of one show a day holds.
        SpHelper.putLong("key_last_ad_show_time_cache", System.currentTimeMillis() - 31000);
        manager.requestAd(callback);
        // A show on an earlier day resets the count.
        SpHelper.putLong("key_last_ad_show_time_cache", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        // With the last show two days back, the daily count starts again and the index 1 entry is
        // chosen once more.
        manager.requestAd(callback);
        assertEquals("[openimageinsert, none, none, openimageinsert]", types.toString());
        // An empty array leaves nothing to show. An entry with only cap set is enough for canShow
        // to return true.
        SpHelper.putString("polling_insert_screen_ad", "[]");
        manager.loadConfig();
        assertFalse(manager.canShow());
        SpHelper.putString("polling_insert_screen_ad", "[{\"cap\":1}]");
        manager.loadConfig();
        assertTrue(manager.canShow());
    }

    @Test
    public void aPreloadedBigImageShowsInTheContainerUntilClosed() {
        RuntimeEnvironment.getApplication();
        SpHelper.putString("polling_insert_screen_ad", "[{\"type\":\"openbigimage\",\"cap\":1}]");
        InsertAdManager manager = InsertAdManager.getInstance();
        manager.loadConfig();
        // preloadAds finishes its loading on the main looper, so the looper is idled before
        // showAd.
        manager.preloadAds();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<String> events = new ArrayList<>();
        manager.showAd(activity, container, new AdInteractionListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        // showAd fills the container with the ad's title and action text views.
        assertEquals("gdtsdk 7031033887533978", ((TextView) container.findViewById(R.id.adv_title_view)).getText().toString());
        assertEquals("打开链接", ((TextView) container.findViewById(R.id.adv_action_desc_view)).getText().toString());
        container.findViewById(R.id.close).performClick();
        assertEquals("[show, close]", events.toString());
        // Closing records the show, and with a cap of 1 no further show is allowed that day.
        assertFalse(manager.canShow());
    }
}

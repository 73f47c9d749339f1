package com.pelraria.common.notify;

import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.happymonkey.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InsertAdManagerTest {

    @Test
    public void theLowestIndexWinsAndTheDailyCapAndIntervalHold() {
        TestHost.startWithAds();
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
        manager.requestAd(callback);
        manager.recordShow();
        manager.requestAd(callback);
        // 31 seconds later the interval has passed, but the cap of one show a day holds.
        SpHelper.putLong("key_last_ad_show_time_cache", System.currentTimeMillis() - 31000);
        manager.requestAd(callback);
        // A show on an earlier day resets the count.
        SpHelper.putLong("key_last_ad_show_time_cache", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        manager.requestAd(callback);
        assertEquals("[openimageinsert, none, none, openimageinsert]", types.toString());
        SpHelper.putString("polling_insert_screen_ad", "[]");
        manager.loadConfig();
        assertFalse(manager.canShow());
        SpHelper.putString("polling_insert_screen_ad", "[{\"cap\":1}]");
        manager.loadConfig();
        assertTrue(manager.canShow());
    }
}

/*
 * Tests HttpManager.request and StatisticsReporter against the TestHost server: requests are
 * posted, answers reach the callback on the main thread, and the server's recorded params show
 * what was sent.
 */
package com.pelraria.business.http;

import android.os.Looper;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.happymonkey.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
    }

    private String post(String url, Map<String, String> params) {
        // Remembers how many answers existed, so the wait and the returned value concern this
        // call's answer only.
        final int before = answers.size();
        HttpManager.request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // If the success callback ran off the main thread, this assertion would throw
                // before adding, and the wait would time out.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answers.add(result);
            }

            @Override
            public void onFailure(String msg) {
                answers.add("failure: " + msg);
            }
        });
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() > before;
            }
        });
        return answers.get(before);
    }

    @Test
    public void postsWithTheSessionParamsAndAnswersOnTheMainThread() throws Exception {
        String answer = post(ApiUrls.NEW_USER_BONUS_CONFIG, Collections.<String, String>emptyMap());
        assertEquals(3000, new JSONObject(answer).getJSONObject("data").getInt("bonus"));
        List<Map<String, String>> got = TestHost.server().received("/api/newuser/bonus/config");
        // Session params are added to every post; the latest recorded request to this path shows
        // channel hm_official.
        assertEquals("hm_official", got.get(got.size() - 1).get("channel"));
    }

    @Test
    public void anErrorStatusIsAFailure() {
        // Swapping the stats path for one the server lacks yields 404, reported as the failure
        // text HTTP 404.
        assertEquals("failure: HTTP 404", post(ApiUrls.STAT.replace("/api/stat", "/none"), Collections.<String, String>emptyMap()));
    }

    @Test
    public void statisticsReachTheStatsEndpoint() {
        // Statistics are sent without a callback, so the test counts the requests recorded for
        // /api/stat beforehand and polls until a new one arrives.
        final int before = TestHost.server().received("/api/stat").size();
        StatisticsReporter.report("1000022", "page", "", "", "1", "show");
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestHost.server().received("/api/stat").size() > before;
            }
        });
        Map<String, String> event = TestHost.server().received("/api/stat").get(before);
        // The first argument is sent as code and the last as action.
        assertEquals("1000022", event.get("code"));
        assertEquals("show", event.get("action"));
    }
}

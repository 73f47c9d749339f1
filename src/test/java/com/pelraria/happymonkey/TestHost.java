/*
 * Keeps one StubServer in a static field for every test that asks for it. It gives tests two ways
 * to let the main looper run: tap, with a simulated-clock delay, and waitFor, with real-time
 * polling.
 */
package com.pelraria.happymonkey;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.pelraria.lib.common.utils.ClickUtils;

import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of a test: the backend stand-in on a free port, the app's setting pointed at it, waiting. */
public class TestHost {

    private static StubServer server;

    public static StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            }
            return server;
        } catch (Exception e) {
            // Any start failure becomes unchecked, so callers such as TestApp.onCreate need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view guarded by ClickUtils as a user would, half a second after any earlier tap. The guard's last tap
     * may come from an earlier test, whose clock started where this one did, so the guard is passed once first.
     */
    public static void tap(View view) {
        // Under Robolectric, SystemClock.sleep moves the simulated clock instead of blocking. This
        // loop only advances time until the guard lets a click through.
        while (!ClickUtils.isValidClick()) {
            SystemClock.sleep(100);
        }
        // 600 ms is more than the 500 ms window, so the tap's own check sees a long enough gap
        // since the one just passed.
        SystemClock.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // 1000 rounds of a real 10 ms sleep give the ten seconds. idle() runs only tasks
            // already due, so work posted by other threads is picked up between rounds.
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not met in time");
    }
}

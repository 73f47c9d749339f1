package com.pelraria.happymonkey;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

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
            throw new IllegalStateException(e);
        }
    }

    /** The app, started by the host (TestApp) as the app starts itself, pointed at the stand-in. */
    public static Application startWithAds() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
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

package com.pelraria.happymonkey;

import android.app.Application;
import android.os.Looper;

import com.pelraria.common.init.CommonAppInitializer;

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

    /** Points the base_url setting at the stand-in, as a run does before the app starts. */
    public static Application pointAtServer() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_prefs", 0).edit()
                .putString("base_url", "http://127.0.0.1:" + server().getPort()).commit();
        return app;
    }

    /** The app's core start, for tests of parts that run before the whole start exists. */
    public static Application startCore() {
        Application app = pointAtServer();
        CommonAppInitializer.initCore(app);
        return app;
    }

    /** The core start plus images and ads, as the app's start gives them to screens and dialogs. */
    public static Application startWithAds() {
        Application app = startCore();
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app,
                com.pelraria.lib.common.image.fresco.FrescoConfigFactory.create(app));
        android.shadow.branch.AdInitializer.init(app);
        return app;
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

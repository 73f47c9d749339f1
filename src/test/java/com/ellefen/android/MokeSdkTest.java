/*
 * Exercises the services that the app's start registers with ServiceLocator, under Robolectric and
 * the TestHost server: config fetching with retries, the key-value store, Wi-Fi connect notices
 * and package install tracking. Tests sync with the start tasks by polling receiver counts or list
 * sizes, and drive scheduled work by advancing the main looper's clock, adding short real sleeps
 * where results come from elsewhere.
 */
package com.ellefen.android;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.shadow.branch.core.ShadowSdk;

import com.ellefen.android.api.config.remote.ConfigCallback;
import com.ellefen.android.api.config.remote.ConfigFetcher;
import com.ellefen.android.api.monitor.AppInstallMonitor;
import com.ellefen.android.api.monitor.AppInstallObserver;
import com.ellefen.android.api.monitor.InstalledAppChecker;
import com.ellefen.android.api.monitor.KeyValueStore;
import com.ellefen.android.api.monitor.WifiConnectMonitor;
import com.ellefen.android.api.monitor.WifiConnectObserver;
import com.ellefen.android.core.ServiceLocator;
import com.ellefen.android.monitor.AppInstallEvent;
import com.pelraria.happymonkey.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.content.Intent.ACTION_PACKAGE_ADDED;
import static android.content.Intent.ACTION_PACKAGE_REMOVED;
import static android.net.NetworkInfo.State.CONNECTED;
import static android.net.NetworkInfo.State.DISCONNECTED;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The services as the app's start registers them. */
@RunWith(RobolectricTestRunner.class)
public class MokeSdkTest {

    /**
     * told gathers successful outcomes in arrival order; failures gathers the failure messages.
     */
    private final List<Object> told = new ArrayList<>();
    private final List<Object> failures = new ArrayList<>();
    // The services hold observers weakly, so the test keeps them.
    private final WifiConnectObserver wifiObserver = event -> told.add("wifi");
    private final AppInstallObserver installObserver = new AppInstallObserver() {
        @Override
        public void onAppInstalled(AppInstallEvent event) {
            told.add(event);
        }

        @Override
        public void onAppUninstalled(AppInstallEvent event) {
            told.add(event);
        }
    };

    /** Waits until the start tasks of the services registered their receivers. */
    private static void started(Application app, Intent intent, int receivers) {
        // Polls through TestHost.waitFor until exactly the given number of receivers match the
        // intent, so later broadcasts are sure to reach them.
        TestHost.waitFor(() -> shadowOf(app).getReceiversForIntent(intent).size() == receivers);
    }

    private static Intent wifi(NetworkInfo.State state) {
        // Builds a Wi-Fi state broadcast whose networkInfo extra is an available network of type
        // 1, the platform's Wi-Fi type; only the state varies.
        return new Intent("android.net.wifi.STATE_CHANGE")
                .putExtra("networkInfo", ShadowNetworkInfo.newInstance(null, 1, 0, true, state));
    }

    private static Intent pkg(String action, String name) {
        // A package broadcast names its package in a package: data URI, the way the system sends
        // it.
        return new Intent(action, Uri.parse("package:" + name));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void fetch(Application app) {
        ServiceLocator.get(ConfigFetcher.class).fetch(new ConfigCallback() {
            @Override
            public void onSuccess(String data) {
                told.add(data);
            }

            @Override
            public void onFailure(String message) {
                failures.add(message);
            }
        });
    }

    private static void waitFor(List<Object> list, int size) {
        TestHost.waitFor(() -> list.size() == size);
    }

    @Test
    public void configFetchSendsTheEnvironmentAndHandsOnTheAnswer() throws Exception {
        fetch(RuntimeEnvironment.getApplication());
        waitFor(told, 1);
        // The server records each request's params; the first request to /sdk/config is the one
        // checked.
        Map<String, String> sent = TestHost.server().received("/sdk/config").get(0);
        assertTrue(sent.keySet().containsAll(asList("province", "srcqid", "ext", "appname", "deviceid")));
        JSONObject data = new JSONObject((String) told.get(0)).getJSONObject("data");
        assertEquals(sent.get("appname"), data.getString("appname"));
        // The callback receives the server's JSON body, whose data echoes the appname that was
        // sent.
        assertEquals("wifi,install", data.getString("scenes"));
    }

    @Test
    public void aFailingConfigFetchIsTriedFourTimesASecondApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server has no config under this prefix: every try answers 404.
        app.getSharedPreferences("app_prefs", 0).edit()
                .putString("base_url", "http://127.0.0.1:" + TestHost.server().getPort() + "/down").commit();
        fetch(app);
        // Each round waits for failure n, idles 999 ms and sleeps briefly so an early retry would
        // show, checks the count is still n, then idles 1 ms more so the retry one second later
        // falls due.
        for (int n = 1; n <= 4; n++) {
            waitFor(failures, n);
            idle(999);
            Thread.sleep(150);
            idle(0);
            assertEquals(n, failures.size());
            idle(1);
        }
        // After the fourth failure a further 2 s brings neither a fifth try nor a success.
        Thread.sleep(300);
        idle(2000);
        assertEquals(asList("HTTP 404", "HTTP 404", "HTTP 404", "HTTP 404"), failures);
        assertTrue(told.isEmpty());
    }

    @Test
    public void settingsStoreKeepsBooleansAsInts() {
        // Called only so that the application, and with it the registered services, exists.
        RuntimeEnvironment.getApplication();
        KeyValueStore store = ServiceLocator.get(KeyValueStore.class);
        store.putBoolean("shown", true);
        // true is stored as int 1, and a stored int 2 reads back as boolean false.
        assertEquals(1, store.getInt("shown", 0));
        store.putInt("shown", 2);
        assertFalse(store.getBoolean("shown", true));
        // A key never written returns the given default.
        assertTrue(store.getBoolean("never", true));
    }

    @Test
    public void wifiSkipsTheStickyReplayAndTellsABurstOnceASecondLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One receiver for the Wi-Fi intent means the monitor is listening.
        started(app, wifi(CONNECTED), 1);
        ServiceLocator.get(WifiConnectMonitor.class).register(wifiObserver);
        // A sticky broadcast counts as a replay and is ignored: even 2 s later nothing is told.
        app.sendStickyBroadcast(wifi(CONNECTED));
        idle(2000);
        assertTrue(told.isEmpty());
        // Connect, then 500 ms later a disconnect and a connect form one burst; the single notice
        // comes 1 s after the last event, so nothing at 999 ms and one at 1000 ms.
        app.sendBroadcast(wifi(CONNECTED));
        idle(500);
        app.sendBroadcast(wifi(DISCONNECTED));
        app.sendBroadcast(wifi(CONNECTED));
        idle(999);
        assertTrue(told.isEmpty());
        idle(1);
        assertEquals(asList("wifi"), told);
    }

    @Test
    public void packagesAreComparedWithTheFirstSnapshotAndFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Three receivers for a package-added intent show the start tasks are done.
        started(app, pkg(ACTION_PACKAGE_ADDED, "x"), 3);
        KeyValueStore store = ServiceLocator.get(KeyValueStore.class);
        String snapshot = store.getString("moke_origin_apps", null);
        // The first snapshot holds the installed package names, here only the app itself.
        assertEquals(app.getPackageName(), snapshot);

        // The next start of the app: a.a was installed and the app itself is gone from the list.
        pm.addPackage("a.a");
        pm.addPackage("b.b");
        pm.removePackage(app.getPackageName());
        // Starting the SDK again adds two more receivers, five in all, and compares the current
        // packages with the stored first snapshot, which stays as it was.
        ShadowSdk.init(app);
        started(app, pkg(ACTION_PACKAGE_ADDED, "x"), 5);
        InstalledAppChecker checker = ServiceLocator.get(InstalledAppChecker.class);
        assertEquals(snapshot, store.getString("moke_origin_apps", null));
        app.sendBroadcast(pkg(ACTION_PACKAGE_ADDED, "c.c"));
        app.sendBroadcast(pkg(ACTION_PACKAGE_REMOVED, "b.b"));
        idle(0);
        // The events list is private to the checker, so reflection reads each event's type and
        // package name.
        for (Object event : (List<?>) getField(checker, "events")) {
            told.add(getField(event, "type") + ":" + getField(event, "packageName"));
        }
        // Removals carry type 2 and installs type 1: the app missing against the snapshot, the two
        // new packages, then the two broadcasts in the order sent.
        assertEquals(asList("2:" + app.getPackageName(), "1:a.a", "1:b.b", "1:c.c", "2:b.b"), told);
        // c.c counts as installed; b.b, installed then removed, and a name never seen do not.
        assertTrue(checker.hasAnyInstalled(asList("c.c")));
        assertFalse(checker.hasAnyInstalled(asList("b.b", "no.ne")));
    }

    @Test
    public void installObserversGetTheIconThenTheSavedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the three package receivers before observing installs.
        started(app, pkg(ACTION_PACKAGE_ADDED, "x"), 3);
        ServiceLocator.get(AppInstallMonitor.class).register(installObserver);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addPackage("g.g");
        BitmapDrawable icon = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565));
        icon.getBitmap().eraseColor(Color.RED);
        pm.setApplicationIcon("g.g", icon);
        app.sendBroadcast(pkg(ACTION_PACKAGE_ADDED, "g.g"));
        idle(0);
        // The install event carries the very icon object the package manager returns.
        assertSame(icon, ((AppInstallEvent) told.get(0)).icon);

        // An update: a removal flagged as replacing, then the add; observers hear of the add alone.
        app.sendBroadcast(pkg(ACTION_PACKAGE_REMOVED, "g.g").putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(pkg(ACTION_PACKAGE_ADDED, "g.g").putExtra(Intent.EXTRA_REPLACING, true));
        idle(0);
        Thread.sleep(300); // the removal comes later
        idle(0);
        // Only the replacing add reached the observer, so there are two events so far; the
        // replacing removal told nothing even after 300 ms.
        assertEquals(2, told.size());
        pm.removePackage("g.g");
        app.sendBroadcast(pkg(ACTION_PACKAGE_REMOVED, "g.g"));
        // A real removal is told asynchronously, so the test polls for the third event.
        waitFor(told, 3);
        AppInstallEvent removal = (AppInstallEvent) told.get(2);
        assertEquals("g.g", removal.packageName);
        // The removal event still carries the icon saved at install, though the package manager no
        // longer has the package: its centre pixel is red.
        assertEquals(Color.RED, ((BitmapDrawable) removal.icon).getBitmap().getPixel(4, 4));
    }
}

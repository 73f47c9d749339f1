/*
 * Robolectric tests drive the app's notification paths end to end: step counter sensor events lead
 * to starts of the foreground step service, push messages become system notifications, and each
 * notification's content intent is replayed through click() to check where it lands. Results are
 * read from Robolectric shadows: the service's last foreground notification, the
 * NotificationManager's posted list, and the application's queues of started activities and
 * services. Custom notification layouts are read by applying their RemoteViews into a throwaway
 * FrameLayout and looking up TextViews by id. Checks on asynchronous work go through
 * TestHost.waitFor, and the stat check reads the requests recorded by TestHost's server.
 */
package com.pelraria.common.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.sdk.stpush.STPushManager;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.push.AppPushService;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.common.receiver.CustomPushReceiver;
import com.pelraria.common.service.StepcounterPushService;
import com.pelraria.common.view.activity.EmptyLaunchActivity;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Assigned fresh before every test, so each test reads the shadow queues of the application
     * Robolectric set up for that test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView, and the lookup gives a
     * NullPointerException if the id is absent from the inflated view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the Intent the PendingIntent was built from without sending it, so the test decides
     * how that click is delivered.
     */
    private Intent clickOf(PendingIntent intent) {
        return shadowOf(intent).getSavedIntent();
    }

    /** Sends a notification click as the system does: to the receiver or the activity the intent names. */
    private void click(Intent intent) {
        // Only the component's class name picks the route, so the intent must name a component; an
        // intent carrying only an action would make getComponent() return null and throw here.
        if (intent.getComponent().getClassName().equals(EmptyLaunchActivity.class.getName())) {
            Robolectric.buildActivity(EmptyLaunchActivity.class, intent).setup();
        } else {
            // The receiver is called directly on the test thread rather than through the broadcast
            // system, so whatever it starts is already queued on the application shadow when this
            // returns.
            new CustomPushReceiver().onReceive(app, intent);
        }
    }

    /**
     * Each call removes one intent from the queue and returns null once it is empty, so calls must
     * be made in the order the starts happened.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void stepNotificationShowsTodaysStepsAndOpensItsTarget() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sm);
        // The counter is added to the shadow manager before WelcomeActivity is set up, so the
        // events sent below reach whatever listener that setup registers.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Two cumulative readings are sent; the expected text shows that today's count is measured
        // from the first reading: 1500 - 1000 = 500.
        for (float steps : new float[]{1000, 1500}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
        }
        // The sensor path only queues a service start; Robolectric does not run it, so the test
        // builds the service itself from that queued intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(StepcounterPushService.class.getName(), start.getComponent().getClassName());
        ServiceController<StepcounterPushService> controller = Robolectric.buildService(StepcounterPushService.class, start);
        StepcounterPushService service = controller.create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("500步", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Clearing the queue makes the next getNextStartedService return only the start caused by
        // the 2000 reading, not a leftover from the first two events.
        shadowOf(app).clearStartedServices();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{2000}).build());
        Intent again = shadowOf(app).getNextStartedService();
        assertNotNull(again);
        // The same controller and service instance receive the new intent, so the last foreground
        // notification is the updated one: 2000 - 1000 = 1000.
        controller.withIntent(again).startCommand(0, 2);
        assertEquals("1000步", shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // This is still the first notification, built for 500 steps, so the mileage and kcal
        // values checked below belong to that count.
        View big = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("走路赚金币", text(big, R.id.tv_title));
        assertEquals("0.3", text(big, R.id.tv_mileage_count));
        assertEquals("15.0", text(big, R.id.tv_kcal_count));
        // The click action names no EmptyLaunchActivity, so click() hands it to
        // CustomPushReceiver, which is expected to start WelcomeActivity.
        Intent click = clickOf(notification.contentIntent);
        assertEquals("action_stepcounter_notify_click", click.getAction());
        click(click);
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theButtonsOfTheCompactStyleRouteAndRestartTheNotification() {
        // PushNotifier is reached through getInstance, so these settings live on the one instance
        // every caller of getInstance sees.
        PushNotifier notifier = PushNotifier.getInstance();
        notifier.setActivityLaunch(false);
        notifier.setNotifyType(2);
        notifier.setCoins(0);
        // The service is only created, not started; startStepForeground is then called directly
        // with a JSON string whose go_where1 is "3".
        StepcounterPushService service = Robolectric.buildService(StepcounterPushService.class).create().get();
        notifier.startStepForeground(app, service, null, "{\"go_where1\":\"3\",\"url1\":\"\"}");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        View compact = notification.contentView.apply(app, new FrameLayout(app));
        // With coins set to 0 the compact view shows "?" instead of a number.
        assertEquals("?", text(compact, R.id.tv_txt_coins));
        // Cleared so the step service start asserted after the button click is the one that click
        // caused.
        shadowOf(app).clearStartedServices();
        compact.findViewById(R.id.im_style_icon_left).performClick();
        // Idling the main looper runs any work the click posted before the started-activity and
        // started-service queues are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tag 3 here is the go_where1 value from the JSON passed to startStepForeground.
        assertEquals(3, nextStarted().getIntExtra("intent_tag", 0));
        assertEquals(StepcounterPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(clickOf(notification.contentIntent));
        assertEquals(true, nextStarted().getBooleanExtra("open_self", false));
        // The stat report is checked through TestHost.waitFor until the server has recorded an
        // event whose code is "000" and action is "2".
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map<String, String> event : TestHost.server().received("/api/stat")) {
                    if ("000".equals(event.get("code")) && "2".equals(event.get("action"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void aPushBecomesANotificationThatOpensItsPage() {
        // NotifyHelper must be initialised before the push arrives; the message itself only queues
        // an AppPushService start, which the test then runs by hand.
        NotifyHelper.getInstance().init(app);
        STPushManager.getInstance().onMessage(app, "{\"title\":\"签到提醒\",\"content\":\"今天还没签到\",\"url\":\"http://h5/p\"}");
        Intent push = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AppPushService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, as this push is expected to produce exactly one
        // notification.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("签到提醒", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The click lands on the launcher intent carrying tag 5 and the push's url as intent_url.
        click(clickOf(notification.contentIntent));
        Intent launch = nextStarted();
        assertEquals(5, launch.getIntExtra("intent_tag", 0));
        assertEquals("http://h5/p", launch.getStringExtra("intent_url"));
    }

    @Test
    public void aPushWithAnImageGetsTheCustomViews() {
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The image url points at TestHost's local server, so the image is fetched over the
        // network before the notification can be posted.
        PushNotifier.getInstance().showPushNotification(app, "{\"title\":\"新活动\",\"content\":\"走一走\",\"img\":\"http://127.0.0.1:"
                + TestHost.server().getPort() + "/img/FF0000.png\"}");
        // The notification appears only after the image fetch finishes, so the test waits until
        // the manager lists one.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(nm).getAllNotifications().isEmpty();
            }
        });
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        View small = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("走一走", text(small, R.id.normal_content));
        // With an image present, both the small custom view and a big content view are set.
        assertNotNull(notification.bigContentView);
    }

    @Test
    public void anIntentNotificationBroadcastsItsIntent() {
        Intent intent = new Intent(app, CustomPushReceiver.class).setAction("action_right_click");
        // The 7 passed here is the notification id, which is why getNotification(7) finds it.
        PushNotifier.getInstance().showIntentNotification(app, 7, intent, "提醒", "去走走");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(7);
        assertEquals("去走走", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent carries the given intent, so its action comes back unchanged.
        assertEquals("action_right_click", clickOf(notification.contentIntent).getAction());
    }
}

/*
 * Drives the sign-in calendar screen: starting it while signed out, paging months with arrows and
 * swipes, and signing today by tapping its cell. open() signs in a fresh user, starts the activity
 * through SignCalendarActivity.start and waits for zero coins and zero days, so each test begins
 * from an empty record. point() turns a day of the current month into pixel coordinates on the
 * middle calendar page. icons() reads the drawn colour at that point to tell each day's state.
 */
package com.pelraria.busniess.taskcenter.view.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.app.session.UserSession;
import com.pelraria.busniess.taskcenter.bean.DateInfo;
import com.pelraria.busniess.taskcenter.manager.SignCalendarManager;
import com.pelraria.busniess.taskcenter.utils.SignDateUtils;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignCalendarActivityTest {

    private Application app;
    private SignCalendarActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The counts are filled in asynchronously after the screen opens, so the text is polled rather
     * than read once.
     */
    private void waitForText(final int id, final String expected) {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(id));
            }
        });
    }

    /** A new user: no days signed, no coins. */
    private void open() {
        UserSession.login("u1", "lt-" + System.nanoTime());
        SignCalendarActivity.start(app);
        // The intent captured from the application is replayed into a built activity, so the
        // extras that start() added are used as they are.
        activity = Robolectric.buildActivity(SignCalendarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitForText(R.id.check_in_coins_TextView, "0");
        waitForText(R.id.check_in_days_TextView, "0");
    }

    private String month(int offset) {
        // The title reads as the year, 年, the month without a leading zero, then 月. month(offset)
        // builds the same text for the current month shifted by offset.
        LocalDate month = LocalDate.now().plusMonths(offset);
        return month.getYear() + "年" + month.getMonthValue() + "月";
    }

    private String title() {
        // The page change animates, so one second of main-looper time passes before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return text(R.id.check_in_date_TextView);
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        return title();
    }

    private void touch(View view, int action, long time, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void signedOutStartSignsTheDeviceInInstead() {
        SignCalendarActivity.start(app);
        // A null here proves that no activity was queued. The login finishes off the main thread,
        // so isLogin is polled.
        assertNull(shadowOf(app).getNextStartedActivity());
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.isLogin();
            }
        });
        // The recorded login call must carry the login_from=15 parameter.
        assertTrue(TestHost.server().received("/api/login").toString().contains("login_from=15"));
    }

    @Test
    public void arrowsAndSwipesMoveThroughThreeMonthsWithTheTitle() {
        open();
        assertEquals(month(0), title());
        // A second right arrow leaves the title on next month. After two lefts back, a third left
        // stops at last month, so paging is bounded to the three months around the current one.
        assertEquals(month(1), click(R.id.check_in_right_ImageView));
        assertEquals(month(1), click(R.id.check_in_right_ImageView));
        click(R.id.check_in_left_ImageView);
        click(R.id.check_in_left_ImageView);
        assertEquals(month(-1), click(R.id.check_in_left_ImageView));
        click(R.id.check_in_rule_TextView);
        // The rule dialog opened by the rule text closes through its sign_rule_ok button.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_rule_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View pager = activity.findViewById(R.id.check_in_RecyclerView);
        // The swipe starts at x 250, moves 40 px left every 10 ms, then lifts at x 10. This fast
        // leftward fling moves from last month forward to the current one.
        long t = SystemClock.uptimeMillis();
        touch(pager, MotionEvent.ACTION_DOWN, t, 250, 100);
        for (int i = 1; i < 6; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, t + i * 10, 250 - 40 * i, 100);
        }
        touch(pager, MotionEvent.ACTION_UP, t + 60, 10, 100);
        assertEquals(month(0), title());
    }

    /** Today's month's page: 40 px cells, 70 px rows under a 13 px badge band; a point left in the day's icon. */
    private int[] point(int day) {
        Calendar now = Calendar.getInstance();
        // Worked example: if getFirstDayOfWeek returns 5, day 10 is cell 13. That gives x = 13 % 7
        // * 40 + 5 = 245 and y = 13 / 7 * 70 + 33 = 103.
        int cell = day - 2 + SignDateUtils.getFirstDayOfWeek(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        return new int[]{cell % 7 * 40 + 5, cell / 7 * 70 + 33};
    }

    private View page() {
        // Position 1 is the middle of the pager's three month pages, which is the current month.
        return ((RecyclerView) activity.findViewById(R.id.check_in_RecyclerView)).getLayoutManager().findViewByPosition(1);
    }

    private String icons(int... days) {
        // The page is drawn into an ARGB bitmap, and each requested day's pixel is read as hex
        // with alpha first, separated by spaces. Integer.toHexString drops leading zeros, but
        // opaque colours always start with ff.
        Bitmap bitmap = Bitmap.createBitmap(page().getWidth(), page().getHeight(), Bitmap.Config.ARGB_8888);
        page().draw(new Canvas(bitmap));
        StringBuilder colors = new StringBuilder();
        for (int day : days) {
            colors.append(' ').append(Integer.toHexString(bitmap.getPixel(point(day)[0], point(day)[1])));
        }
        return colors.toString().trim();
    }

    @Test
    public void claimingTodayTurnsItsCellSignedAndAddsToTheTotal() {
        // The server's LocalDate.now() and the app's Calendar agree on today
        int today = LocalDate.now().getDayOfMonth();
        assertEquals(today, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        open();
        // Before the tap today's icon draws ffff6a2b. After the tap the coin total reaches 100 and
        // the icon draws ffeeeeee.
        assertEquals("ffff6a2b", icons(today));
        // A down and an up at the same point and the same time form a tap on today's cell.
        touch(page(), MotionEvent.ACTION_DOWN, 0, point(today)[0], point(today)[1]);
        touch(page(), MotionEvent.ACTION_UP, 0, point(today)[0], point(today)[1]);
        waitForText(R.id.check_in_coins_TextView, "100");
        assertEquals("ffeeeeee", icons(today));
        // Each type draws its own icon
        int[] types = {1, 2, 4, 8, 16};
        DateInfo date = new DateInfo();
        for (int i = 0; i < types.length; i++) {
            // The format gives the year, the zero-padded month and the zero-padded day i + 1 of
            // the current month. So days 1 to 5 get types 1, 2, 4, 8 and 16 in the manager's
            // beans, and icons() redraws the page to read them.
            date.setFormatTime(String.format("%tY-%<tm-%02d", Calendar.getInstance(), i + 1));
            SignCalendarManager.getInstance().getSignBean(date).setType(types[i]);
        }
        assertEquals("ffd7ccc8 ffeeeeee ffffd54f ffffebdd ffff6a2b", icons(1, 2, 3, 4, 5));
    }
}

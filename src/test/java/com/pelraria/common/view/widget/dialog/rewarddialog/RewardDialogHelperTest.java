/*
 * Robolectric tests for RewardDialogHelper, whose entry points end in a dialog, a toast or nothing
 * depending on the RewardInfo's adSlot, type and gold and on a style stored in SpHelper. Each test
 * calls an entry point over a bare Activity; shown() then runs the main looper's pending work and
 * returns the latest dialog, or null when none was shown. Listener callbacks are appended as
 * strings to events so the order of calls can be asserted. Check-in tests log a user into
 * UserSession and compare the sign requests recorded by TestHost's server.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.taskcenter.bean.SignedInfo;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;
import com.xinmeng.shadow.mediation.MediationConfig;
import com.xinmeng.shadow.mediation.MediationManager;
import com.xinmeng.shadow.mediation.a.i;
import com.xinmeng.shadow.mediation.config.SlotConfig;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.RewardVideoError;
import com.xinmeng.shadow.mediation.source.n;
import com.xinmeng.shadow.mediation.source.o;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogHelperTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog shown() {
        // Dialogs may be shown from work posted to the main looper, so the looper is idled before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private DialogActionListener record() {
        return new DialogActionListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        };
    }

    /**
     * Every fixture carries totals of 12345 and 1.234, which is why the totals line always reads
     * 12,345 and 1.23.
     */
    private RewardInfo info(String slot, int type, int gold) {
        RewardInfo info = new RewardInfo();
        info.adSlot = slot;
        info.type = type;
        info.gold = gold;
        info.totalGold = 12345;
        info.totalMoney = 1.234;
        return info;
    }

    @Test
    public void popTypeOneLoadsMaterialThenShowsTheStyledDialog() {
        o request = new o();
        // The same slot string goes into both the request and the RewardInfo.
        request.a("popstep");
        // Type 15 with gold 88 gives FullScreenRewardDialog2, whose tip carries the 88.
        RewardDialogHelper.showRewardVideo(activity, request, true, info("popstep", 15, 88), record());
        Dialog dialog = shown();
        assertTrue(dialog instanceof FullScreenRewardDialog2);
        assertEquals("恭喜获得88金币", text(dialog, R.id.reward_tip));
        assertEquals("我的金币: img 12,345≈1.23元", text(dialog, R.id.total_golds_tip));
        assertEquals("gdtsdk 8021934301655786", text(dialog, R.id.adv_title_view));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // Only "close" is recorded, so in this run the listener's onShow is not called.
        assertEquals("[close]", events.toString());
    }

    @Test
    public void theStoredStyleChoosesTheFirstLayoutAndItsCloseCountsDown() {
        // A stored style of 1 switches this path away from FullScreenRewardDialog2 to the other
        // layout.
        SpHelper.putInt("key_pop_task_fullscreen_reward_dia_style", 1);
        o request = new o();
        request.a("poptask");
        RewardDialogHelper.showRewardVideo(activity, request, true, info("poptask", 0, 0), record());
        Dialog dialog = shown();
        assertFalse(dialog instanceof FullScreenRewardDialog2);
        // The close control starts as a disabled "3" and becomes "×" once three seconds of looper
        // time have passed.
        assertEquals("3", text(dialog, R.id.close));
        assertFalse(dialog.findViewById(R.id.close).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("×", text(dialog, R.id.close));
        // checkedPerformClick throws unless the view is shown and enabled, so this click also
        // proves the countdown re-enabled close.
        shadowOf((android.view.View) dialog.findViewById(R.id.close)).checkedPerformClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popTypeThreeOnlyToastsTheGold() {
        o request = new o();
        request.a("popgetcash");
        // Type 3 shows only a toast with the gold, 66 here, and no dialog.
        RewardDialogHelper.showRewardVideo(activity, request, true, info("popgetcash", 3, 66), record());
        assertEquals("恭喜获得66金币", ShadowToast.getTextOfLatestToast());
        assertNull(shown());
    }

    @Test
    public void withCallbackReportsShowOrTheLoadError() {
        final RewardResultListener listener = new RewardResultListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onError(LoadMaterialError error) {
                events.add("error");
            }
        };
        // The bigtongyong1 slot shows a dialog, giving show and then close once close is clicked.
        RewardDialogHelper.showRewardDialogWithCallback(activity, info("bigtongyong1", 0, 10), listener);
        shown().findViewById(R.id.close).performClick();
        // For an unknown slot the listener gets onError and no onShow; shown() here only runs the
        // posted work.
        RewardDialogHelper.showRewardDialogWithCallback(activity, info("nosuchslot", 0, 10), listener);
        shown();
        assertEquals("[show, close, error]", events.toString());
    }

    @Test
    public void checkInClaimsOncePerDayThenCloses() {
        // Each run logs in with a fresh token built from System.nanoTime().
        UserSession.login("u1", "lt-" + System.nanoTime());
        RewardDialogListener.OnSignedListener listener = new RewardDialogListener.OnSignedListener() {
            @Override
            public void onSigned(SignedInfo signedInfo) {
                events.add("signed " + signedInfo.getExtranum());
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        };
        RewardInfo info = info("popcheckin", 0, 0);
        // With signDays 2 the title reports three consecutive days: the two stored days plus
        // today's sign, 2 + 1 = 3.
        info.signDays = 2;
        RewardDialogHelper.showCheckInDialog(activity, info, true, listener);
        // The sign request completes asynchronously, so the test waits for onSigned before reading
        // the dialog.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        Dialog dialog = shown();
        assertEquals("已连续签到3天", text(dialog, R.id.tv_title));
        assertEquals("gdtsdk 3071233391056953", text(dialog, R.id.adv_title_view));
        dialog.findViewById(R.id.img_close).performClick();
        // A second check-in the same day records no second onSigned; the listener gets onClose and
        // the already-signed toast, making three events in all.
        RewardDialogHelper.showCheckInDialog(activity, info, true, listener);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() == 3;
            }
        });
        assertEquals("[signed 100, close, close]", events.toString());
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // With the activity finishing, the call records onClose before returning, so the fourth
        // event is there without any wait.
        activity.finish();
        RewardDialogHelper.showCheckInDialog(activity, info, true, listener);
        assertEquals(4, events.size());
    }

    @Test
    public void checkInShowsNothingWhenTheActivityWentAwayBeforeTheLoadFailed() throws Exception {
        // The mediation manager is set up so that every slot, whatever its type, gets
        // SlotConfig.EMPTY.
        MediationManager.init(new MediationConfig.Builder().application(RuntimeEnvironment.getApplication())
                .sourceProvider((slot, type) -> SlotConfig.EMPTY).build());
        UserSession.login("u2", "lt-" + System.nanoTime());
        // The count of sign requests before the call is kept, so the final check proves the call
        // sent none.
        int signs = TestHost.server().received("/api/sign/sign").size();
        RewardDialogHelper.showCheckInDialog(activity, info("popcheckin", 0, 0), true, null);
        // The activity finishes right after the call; idling and sleeping give any pending work
        // time to run before the checks.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertNull(shown());
        assertEquals(signs, TestHost.server().received("/api/sign/sign").size());
    }

    @Test
    public void popDrawShowsItsDialogAndTypeTenGoesThroughTheRewardVideoPath() {
        // Type 0 gives PopDrawRewardDialog, while type 10 gives SimpleRewardDialog; both closes
        // are recorded.
        RewardDialogHelper.showPopDrawDialog(activity, info("popdraw", 0, 20), record());
        Dialog dialog = shown();
        assertTrue(dialog instanceof PopDrawRewardDialog);
        dialog.findViewById(R.id.close).performClick();
        RewardDialogHelper.showPopDrawDialog(activity, info("popdraw", 10, 20), record());
        dialog = shown();
        assertTrue(dialog instanceof SimpleRewardDialog);
        dialog.findViewById(R.id.close).performClick();
        assertEquals("[close, close]", events.toString());
    }

    @Test
    public void showDialogGivesSpecialSlotsNoDialogAndOthersTheSimpleOne() {
        DialogInterface.OnDismissListener dismissed = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                events.add("dismiss");
            }
        };
        // For poptask, showDialog shows no dialog but still records close and dismiss.
        RewardDialogHelper.showDialog(activity, info("poptask", 0, 5), record(), dismissed);
        assertNull(shown());
        // For bighome, showDialogWithoutReport shows a SimpleRewardDialog whose close records
        // close and then dismiss once the looper has run.
        RewardDialogHelper.showDialogWithoutReport(activity, info("bighome", 0, 5), record(), dismissed);
        Dialog dialog = shown();
        assertTrue(dialog instanceof SimpleRewardDialog);
        dialog.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[close, dismiss, close, dismiss]", events.toString());
    }

    @Test
    public void rewardVideoHeadReportsTheWatchedVideo() {
        RewardDialogHelper.showRewardVideoHead(activity, new i() {
            @Override
            public void a(n result) {
                events.add("video " + result.a());
            }

            @Override
            public void a(RewardVideoError error) {
                events.add("error");
            }
        });
        // Dismissing the shown dialog and idling the looper leads to the result overload of the
        // callback, recorded as "video true".
        shown().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[video true]", events.toString());
    }
}

/*
 * Robolectric tests for several dialogs in this package, each shown over a bare Activity. They
 * check text filled from the values passed in, button taps forwarded to the listener set on the
 * dialog, and guards that keep a dialog open, such as an offline check or an agreement that has
 * not been accepted. Callbacks are appended as strings to events, so each test asserts the exact
 * order in which they happened.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps a view as a user would, after the click guard's interval. */
    private void tap(android.app.Dialog dialog, int id) {
        TestHost.tap(dialog.findViewById(id));
    }

    private String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void maxRewardDialogShowsTheTotalsAndReportsItsButtons() {
        MaxRewardDialog dialog = new MaxRewardDialog(activity, R.style.WeslyDialog);
        // A tip of 5000 shows up inside the max-step text.
        dialog.setStepTip(5000);
        // The totals are formatted as 12345 with grouping, giving 12,345, and 1.234 with two
        // decimals, giving 1.23.
        dialog.showRewardTotal(12345, 1.234);
        assertEquals("当天累计兑换超过5000步，需要看视频才能继续兑换", text(dialog, R.id.tv_max_step_tip));
        assertEquals("我的金币: img 12,345≈1.23元", text(dialog, R.id.total_golds_tip));
        // With these small totals (10 coins, 0.005) the totals line is hidden rather than shown.
        dialog.showRewardTotal(10, 0.005);
        assertEquals(View.GONE, dialog.findViewById(R.id.total_golds_tip).getVisibility());
        dialog.setListener(new MaxRewardDialog.RewardListener() {
            @Override
            public void onConfirm() {
                events.add("confirm");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        dialog.show();
        // Confirm reports to the listener and dismisses; the dialog is shown again so close can be
        // tapped as well.
        tap(dialog, R.id.tv_confirm);
        assertFalse(dialog.isShowing());
        dialog.show();
        tap(dialog, R.id.img_close);
        assertEquals("[confirm, cancel]", events.toString());
    }

    @Test
    public void openReminderClosesOnlyThroughItsListener() {
        OpenReminderDialog dialog = new OpenReminderDialog(activity, R.style.WeslyDialog);
        dialog.show();
        assertEquals("开启签到提醒", text(dialog, R.id.tv_title));
        // With no listener set, confirm leaves the dialog open; it closes only once a listener is
        // there to receive onConfirm.
        tap(dialog, R.id.tv_confirm);
        assertTrue(dialog.isShowing());
        dialog.setListener(new OpenReminderDialog.ReminderListener() {
            @Override
            public void onConfirm() {
                events.add("confirm");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        tap(dialog, R.id.tv_confirm);
        assertFalse(dialog.isShowing());
        assertEquals("[confirm]", events.toString());
    }

    @Test
    public void newUserDialogOpensOnlyWhenOnline() {
        NewUserDialog dialog = new NewUserDialog(activity, R.style.WeslyDialog);
        dialog.setListener(new NewUserDialog.OpenListener() {
            @Override
            public void onOpen() {
                events.add("open");
            }
        });
        dialog.show();
        // The current network info is kept so it can be restored; setting null makes the manager
        // report no active network.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the tap only shows the network error toast and the dialog stays open without
        // calling onOpen.
        tap(dialog, R.id.iv_unopen);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(dialog, R.id.iv_unopen);
        assertFalse(dialog.isShowing());
        assertEquals("[open]", events.toString());
    }

    @Test
    public void receiveDialogNeedsTheAgreementAndLinksThePolicy() {
        // The 3000 passed here is the reward shown in tv_reward_coin.
        final NewUserReceiveDialog dialog = new NewUserReceiveDialog(activity, 3000, new NewUserReceiveDialog.DismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                events.add("reward");
            }
        });
        dialog.show();
        assertEquals("3000", text(dialog, R.id.tv_reward_coin));
        // The first tap is refused with the agreement toast and the receive layout stays; the same
        // layout is then tapped a second time.
        dialog.findViewById(R.id.layout_receive).performClick();
        assertEquals("请先阅读并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_receive).getVisibility());
        dialog.findViewById(R.id.layout_receive).performClick();
        // The reward step finishes asynchronously, so the test waits until the dismiss listener
        // has recorded "reward" before checking the layouts.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_reward).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_receive).getVisibility());

        TextView read = dialog.findViewById(R.id.tv_read);
        // The first ClickableSpan in tv_read is invoked directly rather than through a touch, and
        // it must start CommonH5Activity with AppConstants.POLICY_URL.
        ClickableSpan[] links = ((Spanned) read.getText()).getSpans(0, read.length(), ClickableSpan.class);
        links[0].onClick(read);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AppConstants.POLICY_URL, opened.getStringExtra("url"));
    }
}

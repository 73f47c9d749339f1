/*
 * Drives MainActivity under Robolectric through launch routing, the tab pages, the new-user
 * reward, privacy consent and the H5 bridge. Flags set in SpHelper before the activity is built
 * decide which startup dialogs appear. The main looper is advanced by hand so that delayed dialogs
 * and toasts surface. TestHost.waitFor polls for work that finishes off the main thread, and
 * dialogAfter and waitForToast turn those timed steps into plain reads.
 */
package com.pelraria.busniess.main.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.coin.CoinManager;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.main.view.dialog.ExitConfirmDialog;
import com.pelraria.busniess.main.view.dialog.PrivacyPolicyDialog;
import com.pelraria.busniess.nativeh5.dsbridge.NativeApi;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.common.adapter.HomePagerAdapter;
import com.pelraria.common.view.widget.dialog.NewUserDialog;
import com.pelraria.common.view.widget.dialog.NewUserReceiveDialog;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the paused main looper by the given time so that posted and delayed UI work runs,
     * then returns the dialog shown last. With 0 it runs only work that is already due.
     */
    private static Dialog dialogAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Polls until the newest toast's text equals the given text. Calling text.equals, rather than
     * equals on the toast text, keeps a missing toast from throwing.
     */
    private static void waitForToast(final String text) {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void showsTheTabPagesAndRoutesTheLaunchTag() {
        // Both flags are off, so neither the new-user dialog nor the privacy dialog opens, and the
        // only started activity is the one chosen by intent_tag.
        SpHelper.putBoolean("need_show_new_user_dialog", false);
        SpHelper.putBoolean("key_show_bdd_privacy_policy", false);
        // setup() runs the full create-to-resume lifecycle, so the tag 2 route has already started
        // CommonH5Activity with the second H5 URL when the intent is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intent_tag", 2)).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AppConstants.H5_SECOND_URL, opened.getStringExtra("url"));
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals("我的", ((TextView) tabs.getChildAt(4)).getText().toString());
        ViewPager pager = main.findViewById(R.id.main_pager);
        // Clicking the fifth tab should make its page's WebView, the first child of pages.get(4),
        // load the fourth H5 URL.
        tabs.getChildAt(4).performClick();
        WebView mine = (WebView) ((HomePagerAdapter) pager.getAdapter()).pages.get(4).getChildAt(0);
        assertEquals(AppConstants.H5_FOURTH_URL, shadowOf(mine).getLastLoadedUrl());
    }

    @Test
    public void newUserRewardWaitsForASignedInUserAfterTheVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No flags are preset here, so the new-user receive dialog appears within 300 ms of launch
        // showing a 3000-coin reward.
        final NewUserReceiveDialog receive = (NewUserReceiveDialog) dialogAfter(300);
        assertEquals("3000", ((TextView) receive.findViewById(R.id.tv_reward_coin)).getText().toString());
        // The second click checks that a repeated tap is tolerated; afterwards only the stored
        // agreement flag is awaited.
        receive.findViewById(R.id.layout_receive).performClick();
        receive.findViewById(R.id.layout_receive).performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpHelper.getBoolean("new_user_agree_receive", false);
            }
        });
        // Agreeing to the reward also clears the privacy flag, so no separate privacy dialog
        // follows.
        assertFalse(SpHelper.getBoolean("key_show_bdd_privacy_policy", true));
        // The dialog closes once the video has loaded, at least three seconds on, and the video plays.
        Dialog video = dialogAfter(3000);
        assertFalse(receive.isShowing());
        // Dismissing the video dialog and idling lets the activity go on to its location
        // permission request.
        video.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // No one is signed in yet: the coins wait, and are claimed when the main screen comes back signed in.
        assertTrue(SpHelper.getBoolean("new_user_wait_add_coin", false));
        UserSession.login("u1", "lt-" + System.nanoTime());
        // The default locale shapes number formatting when the activity resumes, so the coin total
        // must still come out as 3000 under a decimal comma.
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        // Pausing and resuming runs onResume again, where the waiting coins are claimed for the
        // now signed-in user.
        controller.pause().resume();
        waitForToast("新人奖励已到账");
        assertEquals(3000, CoinManager.getInstance().getCoin());
        assertFalse(SpHelper.getBoolean("new_user_wait_add_coin", true));
    }

    @Test
    public void privacyConsentCyclesThroughTheExitDialogUntilAgreed() {
        // Only the new-user dialog is turned off, so the privacy dialog is the first one shown.
        SpHelper.putBoolean("need_show_new_user_dialog", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyPolicyDialog privacy = (PrivacyPolicyDialog) dialogAfter(300);
        // The left button declines and opens the exit confirm dialog. That dialog's right button
        // brings back a fresh privacy dialog instead of closing, so the cycle repeats until the
        // privacy dialog's right button agrees.
        privacy.findViewById(R.id.tv_left).performClick();
        ExitConfirmDialog exit = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_right).performClick();
        privacy = (PrivacyPolicyDialog) dialogAfter(300);
        privacy.findViewById(R.id.tv_right).performClick();
        assertFalse(privacy.isShowing());
        // Agreeing clears the privacy flag and leads straight to a request that includes coarse
        // location.
        assertFalse(SpHelper.getBoolean("key_show_bdd_privacy_policy", true));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void anH5PageCanClaimARewardThroughTheBridge() {
        SpHelper.putBoolean("need_show_new_user_dialog", false);
        SpHelper.putBoolean("key_show_bdd_privacy_policy", false);
        // The user signs in before launch, unlike the reward test above, where the coins had to
        // wait for a sign-in.
        UserSession.login("u2", "lt-" + System.nanoTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager);
        // The home page's WebView is found through the same pages list as the tabs. Its "native"
        // JavaScript interface is the NativeApi that the page calls.
        final WebView home = (WebView) ((HomePagerAdapter) pager.getAdapter()).pages.get(0).getChildAt(0);
        ((NativeApi) shadowOf(home).getJavascriptInterface("native")).showRewardDialog(2);
        // showRewardDialog opens a NewUserDialog at once. Tapping its unopened icon opens a second
        // dialog, which is dismissed to finish the claim.
        NewUserDialog open = (NewUserDialog) dialogAfter(0);
        TestHost.tap(open.findViewById(R.id.iv_unopen));
        dialogAfter(0).dismiss();
        // The claim ends with JavaScript evaluated in the WebView that names onRewardComplete.
        // String.valueOf keeps the check working before any script has run.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(shadowOf(home).getLastEvaluatedJavascript()).contains("onRewardComplete");
            }
        });
        // The bonus is paid once: a second claim only tells the user so.
        ((NativeApi) shadowOf(home).getJavascriptInterface("native")).showRewardDialog(2);
        // Each dialogAfter(0) picks up the newest dialog, so the same tap and dismiss steps as the
        // first claim are replayed.
        TestHost.tap(dialogAfter(0).findViewById(R.id.iv_unopen));
        dialogAfter(0).dismiss();
        waitForToast("您已领取过新人奖励");
    }
}

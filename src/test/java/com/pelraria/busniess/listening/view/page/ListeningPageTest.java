/*
 * Drives ListeningPage inside a bare FragmentActivity against the TestHost server: unlocked albums
 * and tracks with server-side delete, paging and pull-to-refresh, and the local album and track
 * history lists. The page's first row holds the tab buttons and its second the tab contents;
 * helpers reach them by position, wait on visible text, and read what the server received for the
 * current user's lt token.
 */
package com.pelraria.busniess.listening.view.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.app.session.UserSession;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.history.AlbumHistoryStore;
import com.pelraria.busniess.listening.history.TrackHistoryStore;
import com.pelraria.busniess.listening.play.ListeningPlayState;
import com.pelraria.busniess.listening.view.activity.AlbumActivity;
import com.pelraria.busniess.listening.view.activity.ListeningAudioDetailActivity;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListeningPageTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private ListeningPage page;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
        // A fresh lt per test keeps other tests' recorded requests out of sent().
        UserSession.login("u", "lt" + System.nanoTime());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    private View part(int row, int i) {
        // The page's first child holds the rows; row 0 is the tab bar and row 1 the tab pages,
        // each indexed by tab.
        return ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(row)).getChildAt(i);
    }

    private void show() {
        page = new ListeningPage(activity);
        activity.setContentView(page);
    }

    private RecyclerView list(int tab) {
        return part(1, tab).findViewById(R.id.recyclerView);
    }

    /** Waits for the text: the tab's rows, its loading view, the latest toast, or this user's album pages asked for. */
    private void waitFor(final int tab, final String text) {
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> titles = new ArrayList<>();
                // Titles are joined like a List's toString, e.g. [水浒传, 红楼梦], to compare with the
                // awaited text.
                for (int c = 0; c < list(tab).getChildCount(); c++) {
                    titles.add(((TextView) list(tab).getChildAt(c).findViewById(R.id.tv_title)).getText().toString());
                }
                TextView loading = (TextView) ((ViewGroup) part(1, tab).findViewById(R.id.view_loading)).getChildAt(0);
                return text.equals(titles.toString()) || text.equals(ShadowToast.getTextOfLatestToast())
                        || text.equals(loading.getText().toString())
                        || text.equals(sent("/api/listen/unlock/albums", "page"));
            }
        });
    }

    private String sent(String path, String key) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> params : TestHost.server().received(path)) {
            // Only requests carrying the current user's lt count, so requests of earlier logins
            // are skipped.
            if (UserSession.getLt().equals(params.get("lt"))) {
                values.add(params.get(key));
            }
        }
        return values.toString();
    }

    private void tap(int tab, int row, int id) {
        // An id of 0 taps the row itself, any other id the view with that id inside it.
        View item = list(tab).getChildAt(row);
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    private void delete(int tab, int row, String toast) {
        tap(tab, row, R.id.tv_delete);
        // Confirms the delete dialog through its right-hand button, then waits for the resulting
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_right).performClick();
        waitFor(tab, toast);
    }

    private String opened(String key) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Yields the started activity's simple class name, the given extra and the play state's
        // page type, e.g. AlbumActivity a3 11.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(key) + " " + ListeningPlayState.getInstance().pageType;
    }

    @Test
    public void unlockedAlbumsPageToNoMoreDeleteOnTheServerRefreshByPullAndLeaveTheHubOnClose() {
        show();
        page.onPageSelected(false);
        waitFor(0, "[西游记, 三国演义, 水浒传, 红楼梦, 聊斋志异]");
        tap(0, 0, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_right).performClick();
        // The second row's delete is tapped before the first delete has come back.
        tap(0, 1, R.id.tv_delete);
        Dialog second = ShadowDialog.getLatestDialog();
        // The first delete's toast arrives while the second dialog is still open; confirming that
        // one then removes a second row.
        waitFor(0, "删除成功");
        second.findViewById(R.id.text_right).performClick();
        // Both deleted albums are gone from the list once the server has confirmed.
        waitFor(0, "[水浒传, 红楼梦, 聊斋志异]");
        // Pages 1 to 3 were asked for: loading went on until the server had no more.
        assertEquals("[1, 2, 3]", sent("/api/listen/unlock/albums", "page"));

        long t = SystemClock.uptimeMillis();
        // A downward drag from y 10 to y 400 over 300 ms triggers pull-to-refresh, which reloads
        // from page 1.
        list(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        // The refresh asked for pages 1 and 2 again, and the list shows the same three albums.
        waitFor(0, "[1, 2, 3, 1, 2]");
        waitFor(0, "[水浒传, 红楼梦, 聊斋志异]");
        tap(0, 0, 0);
        // The first remaining row is the third original album, a3.
        assertEquals("AlbumActivity a3 11", opened("key_album_id"));

        int observers = AppEventHub.getInstance().countObservers();
        controller.destroy();
        // Destroying the activity takes the page's four observers off AppEventHub.
        assertEquals(observers - 4, AppEventHub.getInstance().countObservers());
    }

    @Test
    public void unlockedTracksRetryAfterAnErrorAndKeepARowTheServerRefusesToDelete() {
        // An empty login makes the track load fail, so the loading view shows the retry text.
        UserSession.login("", "");
        show();
        part(0, 1).performClick();
        waitFor(1, "加载失败，点击重试");
        UserSession.login("u", "lt" + System.nanoTime());
        // After logging in again, tapping the loading view retries the load.
        part(1, 1).findViewById(R.id.view_loading).performClick();
        waitFor(1, "[第二回 悟彻菩提真妙理, 第一回 宴桃园豪杰三结义, 第一回 张天师祈禳瘟疫]");
        tap(1, 0, 0);
        assertEquals("ListeningAudioDetailActivity t12 11", opened("ids"));

        UserSession.login("", "");
        // With an empty login the server refuses the delete: a failure toast shows and all three
        // rows remain.
        delete(1, 0, "删除失败，请稍后再试");
        assertEquals(3, list(1).getChildCount());
    }

    @Test
    public void historyListsShowWhatWasOpenedAndDeleteLocally() throws Exception {
        // Opening a detail screen and an album screen records one track and one album history
        // entry asynchronously, hence the wait for two.
        Robolectric.buildActivity(ListeningAudioDetailActivity.class,
                new Intent().putExtra("ids", "t12").putExtra("album_index", "2").putExtra("album_id", "a1")).setup();
        Robolectric.buildActivity(AlbumActivity.class, new Intent().putExtra("key_album_id", "a2")).setup();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TrackHistoryStore.getInstance(activity).getHistory().size() + AlbumHistoryStore.getInstance(activity).getHistory().size() == 2;
            }
        });
        // An album without an id is added last and listed first, newest on top.
        AlbumHistoryStore.getInstance(activity).add(AudioBean.from(new JSONObject("{\"title\":\"无 id\"}")));
        show();

        part(0, 2).performClick();
        waitFor(2, "[无 id, 三国演义]");
        tap(2, 0, 0);
        // A history row without an id cannot be opened and shows a data error toast instead.
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        tap(2, 1, 0);
        // A history album opens with page type 10, unlike the 11 of the unlocked lists.
        assertEquals("AlbumActivity a2 10", opened("key_album_id"));

        part(0, 3).performClick();
        waitFor(3, "[第二回 悟彻菩提真妙理]");
        delete(3, 0, "删除成功");
        // History deletes are local: the store empties and no delete request reaches the server.
        assertEquals(0, TrackHistoryStore.getInstance(activity).getHistory().size());
        assertEquals("[]", sent("/api/listen/unlock/delete", "id"));
    }
}

/*
 * Tests the album list dialog opened from the audio detail screen: it fills with the album's
 * tracks, sits at two thirds of the screen height, opens the tapped track in a new detail screen,
 * and closes from its close button.
 */
package com.pelraria.busniess.listening.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelraria.busniess.listening.play.ListeningPlayState;
import com.pelraria.busniess.listening.view.activity.ListeningAudioDetailActivity;
import com.pelraria.happymonkey.R;
import com.pelraria.happymonkey.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumListDialogTest {

    @Test
    public void theDetailScreenShowsItsAlbumAtTwoThirdsOpensATrackAndCloses() {
        RuntimeEnvironment.getApplication();
        final Activity detail = Robolectric.buildActivity(ListeningAudioDetailActivity.class, new Intent()
                .putExtra("ids", "t12").putExtra("album_index", "2").putExtra("album_id", "a1")).setup().get();
        detail.findViewById(R.id.tv_album_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = dialog.findViewById(R.id.lv_tracks);
        // The tracks and the album title load asynchronously, so the test waits for three rows and
        // a non-empty title.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3 && ((TextView) detail.findViewById(R.id.tv_album)).length() > 0;
            }
        });
        assertEquals("西游记 · 第2集", ((TextView) detail.findViewById(R.id.tv_album)).getText().toString());
        assertEquals("西游记", ((TextView) dialog.findViewById(R.id.tv_album_title)).getText().toString());
        // Integer math on the screen height, e.g. a 1920 px tall screen gives a 1280 px dialog.
        assertEquals(detail.getResources().getDisplayMetrics().heightPixels * 2 / 3, dialog.getWindow().getAttributes().height);

        // Tapping the third row, position 2, opens the next track t13 and sets the play state's
        // page type and source tag.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The extra and both play-state fields are joined into one string so a single assertion
        // covers all three.
        assertEquals("t13 3 audio_detail", next.getStringExtra("ids") + " " + ListeningPlayState.getInstance().pageType
                + " " + ListeningPlayState.getInstance().sourceTag);

        TestHost.tap(dialog.findViewById(R.id.tv_close));
        assertFalse(dialog.isShowing());
    }
}

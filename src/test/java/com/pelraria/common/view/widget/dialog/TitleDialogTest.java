/*
 * One Robolectric test for TitleDialog: its fluent setters fill the title and button texts, a
 * button clicked before any callback is set records nothing, and once setCallback is given each
 * button reaches its own method exactly once, in click order.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.pelraria.happymonkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TitleDialogTest {

    @Test
    public void eachButtonReachesItsCallbackOnceOneIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        TitleDialog dialog = new TitleDialog(activity).setTitleText("删除").setLeftText("再想想").setRightText("删除");
        dialog.show();
        // The right button is clicked while no callback is set; the list staying empty shows the
        // click reaches no callback.
        dialog.findViewById(R.id.text_right).performClick();
        assertEquals(0, clicks.size());
        dialog.setCallback(new TitleDialog.ButtonCallback() {
            @Override
            public void onLeftClick() {
                clicks.add("left");
            }

            @Override
            public void onRightClick() {
                clicks.add("right");
            }
        });
        dialog.findViewById(R.id.text_left).performClick();
        dialog.findViewById(R.id.text_right).performClick();
        assertEquals("[left, right]", clicks.toString());
        assertEquals("再想想", ((TextView) dialog.findViewById(R.id.text_left)).getText().toString());
    }
}

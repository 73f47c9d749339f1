/*
 * Robolectric tests for FrameAdLoader: after the ad SDK is initialized, each test loads one slot
 * into a shared FrameLayout, drains the main looper, and checks the listener events and the
 * frame's children.
 */
package android.shadow.branch;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.happymonkey.R;
import com.xinmeng.shadow.mediation.source.AdMaterial;
import com.xinmeng.shadow.widget.AdLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameAdLoaderTest {

    /**
     * Collects the listener callbacks in order as text, e.g. loaded; or failed: message; so one
     * equality check covers both order and count.
     */
    private final StringBuilder events = new StringBuilder();
    private final FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        AdInitializer.init(RuntimeEnvironment.getApplication());
    }

    private void load(String slot) {
        FrameAdLoader loader = new FrameAdLoader();
        loader.setListener(new AdLoadListener() {
            @Override
            public void onLoaded(AdMaterial material) {
                events.append("loaded;");
            }

            @Override
            public void onFailed(String message) {
                events.append("failed: ").append(message).append(';');
            }
        });
        loader.load(slot, frame, 1);
        // Load results are delivered through the main looper, so it is run until idle before any
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheAdOfAConfiguredSlot() {
        load("bighome");
        assertEquals("loaded;", events.toString());
        assertEquals(1, frame.getChildCount());
        TextView title = frame.findViewById(R.id.adv_title_view);
        // The rendered title carries an sdk name and position id, the same first source that
        // SourceSelectorTest expects for bighome.
        assertEquals("gdtsdk 3081736311050967", title.getText().toString());
        assertTrue(android.shadow.branch.b.a.a_2.a("bighome", android.shadow.branch.b.a.a_2.a));
    }

    @Test
    public void slotWithoutSourceFails() {
        load("nosuchslot");
        // Only the prefix is checked, so the failure message text may change without breaking the
        // test.
        assertTrue(events.toString().startsWith("failed: "));
        assertEquals(0, frame.getChildCount());
        assertFalse(android.shadow.branch.b.a.a_2.a("nosuchslot", android.shadow.branch.b.a.a_2.b));
    }
}

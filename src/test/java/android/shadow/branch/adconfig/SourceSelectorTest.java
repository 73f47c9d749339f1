/*
 * Tests that SourceSelector picks its slot table by the app's package name: the helper
 * re-initializes AppInfoHelper with a context reporting a chosen package, then reads the sources
 * for one slot.
 */
package android.shadow.branch.adconfig;

import android.content.ContextWrapper;

import com.android.sdk.info.AppInfoHelper;
import com.xinmeng.shadow.mediation.config.SlotConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SourceSelectorTest {

    private List<SlotConfig.Source> sourcesFor(final String packageName, String slot) {
        // The ContextWrapper changes only getPackageName, so each call switches tables without a
        // new application.
        AppInfoHelper.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        });
        return new SourceSelector().getSource(slot, 0).getSources();
    }

    @Test
    public void picksTheSlotTableByPackageName() {
        List<SlotConfig.Source> own = sourcesFor("com.pelraria.happymonkey", "bighome");
        assertEquals(2, own.size());
        assertEquals("gdtsdk", own.get(0).sdkName);
        assertEquals("3081736311050967", own.get(0).posId);
        assertEquals("toutiaosdk", own.get(1).sdkName);
        assertEquals("945480540", own.get(1).posId);
        // The second source also carries the name of the slot it was selected for.
        assertEquals("bighome", own.get(1).slotName);

        // Another package gives a different first position id for the same slot name.
        assertEquals("7051837633273916", sourcesFor("com.pelraria.yuezou", "bighome").get(0).posId);
        List<SlotConfig.Source> scene = sourcesFor("com.pelraria.tiantianzou", "drawvideojcsp");
        assertEquals("kuaishousdk", scene.get(0).sdkName);
        assertEquals("toutiaosdk", scene.get(1).sdkName);
    }

    @Test
    public void unknownSlotGivesTheEmptyConfig() {
        AppInfoHelper.init(RuntimeEnvironment.getApplication());
        // An unknown slot returns the shared SlotConfig.EMPTY instance itself, and a null slot
        // yields an empty source list.
        assertSame(SlotConfig.EMPTY, new SourceSelector().getSource("Open", 0));
        assertEquals(0, sourcesFor("com.pelraria.tiantianzou", null).size());
    }
}

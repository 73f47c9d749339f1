// Stand-in for the branch SDK's reward video: preload and show, both through the mediation loader c_2.
package android.shadow.branch.g;

import android.app.Activity;

import com.xinmeng.shadow.mediation.a.i;
import com.xinmeng.shadow.mediation.a.q;
import com.xinmeng.shadow.mediation.c_2;
import com.xinmeng.shadow.mediation.config.SlotConfig;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.RewardVideoError;
import com.xinmeng.shadow.mediation.source.g;

public class a_2 {

    /** Loads the slot's reward video material. */
    public static void a(String slot, final q<g> listener) {
        c_2.a().a(slot, new q<SlotConfig.Source>() {
            @Override
            public boolean a(SlotConfig.Source source) {
                return listener.a(new g(source));
            }

            @Override
            public void a(LoadMaterialError error) {
                listener.a(error);
            }
        });
    }

    /** Loads and shows the slot's reward video; a slot without source reports a RewardVideoError. */
    public static void a(final Activity activity, String slot, final i listener) {
        a(slot, new q<g>() {
            @Override
            public boolean a(g material) {
                material.a(activity, listener);
                return true;
            }

            @Override
            public void a(LoadMaterialError error) {
                listener.a(new RewardVideoError(error.getMessage()));
            }
        });
    }
}

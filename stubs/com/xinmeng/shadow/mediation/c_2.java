// Stand-in for the ad mediation SDK's loader: the one load path. Every load asks the registered SourceProvider for the slot's sources.
package com.xinmeng.shadow.mediation;

import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.mediation.a.q;
import com.xinmeng.shadow.mediation.api.SourceProvider;
import com.xinmeng.shadow.mediation.config.SlotConfig;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.d;
import com.xinmeng.shadow.mediation.source.o;

import java.util.List;

public class c_2 {

    private static final c_2 instance = new c_2();

    /** Set by MediationManager.init. */
    SourceProvider sourceProvider;

    public static c_2 a() {
        return instance;
    }

    /** The slot's first source, or null when the slot has none. */
    public SlotConfig.Source a(String slot) {
        SlotConfig config = sourceProvider.getSource(slot, 0);
        List<SlotConfig.Source> sources = config == null ? null : config.getSources();
        return sources == null || sources.isEmpty() ? null : sources.get(0);
    }

    /** Answers on the main thread with the slot's first source, or a LoadMaterialError when it has none. */
    public void a(final String slot, final q<SlotConfig.Source> listener) {
        ShadowCore.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SlotConfig.Source source = a(slot);
                if (source == null) {
                    listener.a(new LoadMaterialError("no ad source for slot " + slot));
                } else {
                    listener.a(source);
                }
            }
        });
    }

    public void a(String slot, boolean useCache, o request, final q<d> listener) {
        a(slot, new q<SlotConfig.Source>() {
            @Override
            public boolean a(SlotConfig.Source source) {
                return listener.a(new d(source));
            }

            @Override
            public void a(LoadMaterialError error) {
                listener.a(error);
            }
        });
    }
}

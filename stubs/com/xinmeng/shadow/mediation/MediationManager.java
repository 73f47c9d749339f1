// Stand-in for the ad mediation SDK's manager: takes the app's configuration and loads materials through c_2.
package com.xinmeng.shadow.mediation;

import com.android.sdk.info.AppInfoHelper;
import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.mediation.a.q;
import com.xinmeng.shadow.mediation.api.LoadCallback;
import com.xinmeng.shadow.mediation.api.MaterialLoadListener;
import com.xinmeng.shadow.mediation.config.SlotConfig;
import com.xinmeng.shadow.mediation.source.AdMaterial;
import com.xinmeng.shadow.mediation.source.BigImageMaterial;
import com.xinmeng.shadow.mediation.source.InterstitialMaterial;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.LoadParams;
import com.xinmeng.shadow.mediation.source.LoadRequest;

public class MediationManager {

    private static final MediationManager instance = new MediationManager();

    public static MediationManager getInstance() {
        return instance;
    }

    public static void init(MediationConfig config) {
        AppInfoHelper.init(config.application);
        c_2.a().sourceProvider = config.sourceProvider;
        ShadowCore.get().init(config);
    }

    public void loadMaterial(String slot, boolean useCache, LoadParams params, final LoadCallback<AdMaterial> callback) {
        c_2.a().a(slot, new q<SlotConfig.Source>() {
            @Override
            public boolean a(SlotConfig.Source source) {
                return callback.onLoad(new AdMaterial(source));
            }

            @Override
            public void a(LoadMaterialError error) {
                callback.onError(error);
            }
        });
    }

    public void loadInterstitialMaterial(String slot, boolean useCache, LoadRequest request,
                                         final MaterialLoadListener<InterstitialMaterial> listener) {
        c_2.a().a(slot, new q<SlotConfig.Source>() {
            @Override
            public boolean a(SlotConfig.Source source) {
                return listener.onLoaded(new InterstitialMaterial(source));
            }

            @Override
            public void a(LoadMaterialError error) {
                listener.onError(error);
            }
        });
    }

    public void loadBigImageMaterial(String slot, boolean useCache, LoadRequest request,
                                     final MaterialLoadListener<BigImageMaterial> listener) {
        c_2.a().a(slot, new q<SlotConfig.Source>() {
            @Override
            public boolean a(SlotConfig.Source source) {
                return listener.onLoaded(new BigImageMaterial(source));
            }

            @Override
            public void a(LoadMaterialError error) {
                listener.onError(error);
            }
        });
    }
}

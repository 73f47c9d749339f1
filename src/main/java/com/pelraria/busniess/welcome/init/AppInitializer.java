/*
 * Performs process-wide startup in a fixed order: common core state, image loading, business
 * modules, third-party SDKs, ads, and then app services. The core step must come before the
 * third-party step, because ShareInstall setup reads the first-open flag that CommonAppInitializer
 * writes. initAppServices registers the network and app-install receivers. After
 * BaseAppHelper.init it adds the activity lifecycle callbacks, and it finishes with ShadowSdk.
 */
package com.pelraria.busniess.welcome.init;

import android.app.Application;
import android.content.Context;
import android.shadow.branch.AdInitializer;
import android.shadow.branch.core.ShadowSdk;
import android.shadow.branch.splash.SplashLifecycle;

import com.pelraria.business.app.base.BaseAppHelper;
import com.pelraria.busniess.core.init.BusinessInitializer;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.busniess.walk.manager.WalkStepManager;
import com.pelraria.common.image.ImageLoaderInit;
import com.pelraria.common.init.CommonAppInitializer;
import com.pelraria.common.receiver.CustomAppInstalledReceiver;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.pelraria.common.router.PageNavigator;

/** 全量应用初始化器，初始化所有 SDK 与组件。 */
public class AppInitializer {

    /** 初始化所有必要 SDK 与组件 */
    public static void initAll(Application app) {
        Context ctx = app.getApplicationContext();
        CommonAppInitializer.initCore(app);
        ImageLoaderInit.init(ctx);
        BusinessInitializer.init(app);
        ThirdPartySdkInitializer.initSdks(app);
        AdInitializer.init(app);
        initAppServices(app);
    }

    /** 初始化应用级服务与监听器 */
    private static void initAppServices(Application app) {
        NetChangeReceiver.register(app.getApplicationContext());
        // Initialized before the addActivityCallback calls that follow.
        BaseAppHelper.init(app);
        BaseAppHelper.addActivityCallback(WalkStepManager.instance);
        BaseAppHelper.addActivityCallback(SplashLifecycle.instance);
        BaseAppHelper.addActivityCallback(PollingManager.instance);
        // Clears PageNavigator.pendingH5Url whenever any activity stops.
        BaseAppHelper.addActivityCallback(PageNavigator.h5ResetListener);
        CustomAppInstalledReceiver.register(app);

        ShadowSdk.init(app);
    }
}

/*
 * Sets up shared core state at startup. AppContext receives the application and context first,
 * then app setup, the account manager, the first-open flag and the config store run in that order.
 * The first-open flag is computed once per launch and published through AppFlags for later
 * initializers.
 */
package com.pelraria.common.init;

import android.app.Application;
import android.content.Context;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.account.AccountManager;
import com.pelraria.business.app.flags.AppFlags;
import com.pelraria.business.app.setup.AppSetup;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.config.AppConfigStore;

/** 公共应用核心初始化器。初始化公共存储、账户等核心配置。 */
public class CommonAppInitializer {

    /** 初始化公共模块：应用上下文、账户、首次打开标识等 */
    public static void initCore(Application app) {
        Context ctx = app.getApplicationContext();
        registerCommonServices(app, ctx);
        AppSetup.init(ctx, false);
        AccountManager.init(ctx);
        initFirstOpenFlag();
        AppConfigStore.init(false);
    }

    /** 注册应用 Context / Application 等公共配置 */
    private static void registerCommonServices(Application app, Context ctx) {
        AppContext.setDebugMode(false);
        AppContext.setApplication(app);
        AppContext.setContext(ctx);
    }

    /** 初始化首次打开标志位 */
    private static void initFirstOpenFlag() {
        // Defaults to true when nothing is stored. The first launch reads true and writes false,
        // and every later launch reads false.
        boolean firstOpen =
                SpHelper.getBoolean("is_app_first_open", true);
        if (firstOpen) {
            SpHelper.putBoolean("is_app_first_open", false);
        }
        // Keeps this launch's value even though the stored value is already false.
        AppFlags.setFirstOpen(firstOpen);
    }
}

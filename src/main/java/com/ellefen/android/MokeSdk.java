/*
 * Creates each Moke service once and registers it in ServiceLocator under its interface, so other
 * code looks services up by type. The Wi-Fi, installed-app and install services get the
 * application as their context. Calling init again replaces every registration with new instances.
 */
package com.ellefen.android;

import android.app.Application;

import com.ellefen.android.api.config.remote.ConfigFetcher;
import com.ellefen.android.api.monitor.AppInstallMonitor;
import com.ellefen.android.api.monitor.InstalledAppChecker;
import com.ellefen.android.api.monitor.KeyValueStore;
import com.ellefen.android.api.monitor.WifiConnectMonitor;
import com.ellefen.android.config.remote.ConfigTask;
import com.ellefen.android.core.ServiceLocator;
import com.ellefen.android.monitor.AppInstallListener;
import com.ellefen.android.monitor.PackageInspector;
import com.ellefen.android.monitor.SettingsStore;
import com.ellefen.android.monitor.WifiConnectListener;

/** Moke 服务的入口：创建各服务并按接口登记到 ServiceLocator */
public class MokeSdk {

    /** 大于 0 时打印请求错误的堆栈 */
    public static int debugLevel;

    public static void init(Application app) {
        // 设置存储最先登记：已装应用检查的启动任务要读写它
        ServiceLocator.register(KeyValueStore.class, new SettingsStore());
        ServiceLocator.register(ConfigFetcher.class, new ConfigTask());
        ServiceLocator.register(WifiConnectMonitor.class, new WifiConnectListener(app));
        ServiceLocator.register(InstalledAppChecker.class, new PackageInspector(app));
        ServiceLocator.register(AppInstallMonitor.class, new AppInstallListener(app));
    }
}

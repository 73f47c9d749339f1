/*
 * Runtime-registered receiver that reports every package install or removal as an app_install
 * statistic, carrying the package name and an install or uninstall label.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelraria.business.analysis.stat.StatisticsReporter;

/** 应用安装与卸载，上报统计 */
public class CustomAppInstalledReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new CustomAppInstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        // For the URI package:com.example.app the scheme-specific part is com.example.app. A
        // broadcast without a data URI reports an empty name.
        String packageName = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
        StatisticsReporter.report("app_install", "app", "", "", packageName, added ? "install" : "uninstall");
    }
}

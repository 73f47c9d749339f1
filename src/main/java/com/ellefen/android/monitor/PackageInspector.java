/*
 * Tracks installed non-system package names and records install and removal events. The
 * LOW-priority task started by the constructor compares the current list with the comma-joined
 * list saved under "moke_origin_apps". On first use it saves a snapshot; otherwise it logs
 * uninstalled (type 2) and newly installed (type 1) packages with timestamp 0. It then registers a
 * receiver that appends timestamped events and keeps the name set current. The snapshot is written
 * only while the key is empty, so later comparisons always use the first snapshot. hasAnyInstalled
 * answers from the name set.
 */
package com.ellefen.android.monitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ellefen.android.api.monitor.InstalledAppChecker;
import com.ellefen.android.api.monitor.KeyValueStore;
import com.ellefen.android.core.ServiceLocator;
import com.xinmeng.shadow.base.Priority;
import com.xinmeng.shadow.base.PriorityTask;
import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.base.ShadowPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageInspector implements InstalledAppChecker {
    /**
     * Filled both by the startup comparison and by the receiver.
     */
    private List<PackageEvent> events = new ArrayList<>();
    /**
     * Written by the startup task and the receiver, and read by hasAnyInstalled.
     */
    private final Set<String> packageNames = new HashSet<>();
    private final Application application;
    private ShadowPlatform scheduler = ShadowCore.get();

    public PackageInspector(final Application application) {
        this.application = application;
        this.scheduler.submit(new PriorityTask() {
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            public void run() {
                String originApps = ServiceLocator.get(KeyValueStore.class).getString("moke_origin_apps", null);
                if (TextUtils.isEmpty(originApps)) {
                    saveOriginApps(application);
                } else {
                    // The else branch refills the set as well, so either branch leaves it holding
                    // the current packages.
                    List<String> installedPackages = listInstalledPackages(application);
                    // Trace: saved "a,b" with installed [b, c] adds (a, 2, 0) in the first loop
                    // and (c, 1, 0) in the second; b is in both lists and adds nothing.
                    List<String> originList = Arrays.asList(originApps.split(","));
                    packageNames.clear();
                    packageNames.addAll(installedPackages);
                    // 记录上次保存后被卸载的应用
                    for (String packageName : originList) {
                        if (!installedPackages.contains(packageName)) {
                            // Timestamp 0 marks changes found by the comparison, whose real time
                            // is unknown; receiver events carry the current time.
                            events.add(new PackageEvent(packageName, 2, 0L));
                        }
                    }
                    // 记录上次保存后新安装的应用
                    for (String packageName : installedPackages) {
                        if (!originList.contains(packageName)) {
                            events.add(new PackageEvent(packageName, 1, 0L));
                        }
                    }
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                intentFilter.addDataScheme("package");
                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        String dataString = intent.getDataString();
                        if (dataString.contains(":")) {
                            dataString = dataString.split(":")[1];
                        }
                        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                            events.add(new PackageEvent(dataString, 1, System.currentTimeMillis()));
                            packageNames.add(dataString);
                        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                            events.add(new PackageEvent(dataString, 2, System.currentTimeMillis()));
                            packageNames.remove(dataString);
                        }
                    }
                }, intentFilter);
            }

            @Override
            public String getName() {
                return "packageInspector";
            }
        });
    }

    /**
     * An empty package list leaves the key unset, so the next startup also takes this first-use
     * path.
     */
    private void saveOriginApps(Context context) {
        List<String> installedPackages = listInstalledPackages(context);
        packageNames.clear();
        packageNames.addAll(installedPackages);
        int size = installedPackages.size();
        if (size > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                stringBuilder.append(installedPackages.get(i));
                stringBuilder.append(",");
            }
            // Drops the trailing comma: [a, b] builds "a,b," and is stored as "a,b".
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            ServiceLocator.get(KeyValueStore.class).putString("moke_origin_apps", stringBuilder.toString());
        }
    }

    /**
     * 列出已安装的非系统应用包名
     */
    private static List<String> listInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            if (packageManager != null) {
                // Flags 0 asks only for basic package information; applicationInfo.flags is all
                // that is checked below.
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                int size = installedPackages.size();
                for (int i = 0; i < size; i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    // System apps are skipped along with null entries.
                    if (!(packageInfo == null || packageInfo.applicationInfo == null || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                        names.add(packageInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {
            // On failure the method returns the names collected so far, which may be none.
            e.printStackTrace();
        }
        return names;
    }

    @Override
    public boolean hasAnyInstalled(List<String> list) {
        // An empty set answers true for any list. Trace: set {a} with list [b] gives false, with
        // [b, a] gives true; an empty set with [b] gives true.
        if (this.packageNames.isEmpty()) {
            return true;
        }
        for (String packageName : list) {
            if (this.packageNames.contains(packageName)) {
                return true;
            }
        }
        return false;
    }
}

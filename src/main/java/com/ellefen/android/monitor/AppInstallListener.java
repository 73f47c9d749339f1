/*
 * Tells weakly held observers when a package is installed or removed, and passes along its icon.
 * The constructor submits a LOW-priority task that registers the package receiver and initialises
 * IconCache. On install, observers get a type 1 event straight away inside the receiver, and an
 * IMMEDIATE task then saves the icon to file. On a removal that is not part of an update, another
 * task reads the saved icon and posts a type 2 event to the main handler. Install callbacks
 * therefore run inside onReceive, while uninstall callbacks arrive later through the main handler.
 */
package com.ellefen.android.monitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import com.ellefen.android.api.monitor.AppInstallMonitor;
import com.ellefen.android.api.monitor.AppInstallObserver;
import com.ellefen.android.util.IconCache;
import com.xinmeng.shadow.base.Priority;
import com.xinmeng.shadow.base.PriorityTask;
import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.base.WeakHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AppInstallListener implements AppInstallMonitor {
    private final Application application;
    /**
     * Holders whose observer has been collected stay in the set and are skipped each time
     * listeners are notified.
     */
    private final Set<WeakHolder<AppInstallObserver>> listeners = new HashSet<>();

    public AppInstallListener(final Application application) {
        this.application = application;
        PriorityTask task = new PriorityTask() {
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addDataScheme("package");
                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        String dataString = intent.getDataString();
                        // Trace: "package:com.example.app" splits on ':' into "com.example.app"; a
                        // string without a colon is used whole.
                        String packageName = dataString.contains(":") ? dataString.split(":")[1] : dataString;
                        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                            Drawable icon = IconCache.getAppIcon(application, packageName);
                            AppInstallEvent event = new AppInstallEvent(icon, packageName, 1);
                            // Observers are called synchronously here, before the icon has been
                            // written to file.
                            notifyListeners(1, event);
                            // The icon is kept on file because removal reads it back from there
                            // instead of from the package itself.
                            saveIcon(packageName, icon);
                        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                            // On removal, the icon saved at install time is read from file.
                            // Observers are told later, through the main handler. The removal
                            // half of an update is no uninstall.
                            loadIcon(packageName);
                        }

                    }
                }, filter);
                IconCache.init(application);
            }

            @Override
            public String getName() {
                return "AppInstall";
            }
        };
        ShadowCore.get().submit(task);
    }

    /**
     * The inner do-while skips holders whose observer is gone. type 1 calls onAppInstalled and
     * type 2 calls onAppUninstalled; any other value notifies nobody.
     */
    private void notifyListeners(int type, final AppInstallEvent event) {
        Iterator<WeakHolder<AppInstallObserver>> iterator = this.listeners.iterator();

        while(true) {
            AppInstallObserver observer;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                WeakHolder<AppInstallObserver> holder = iterator.next();
                observer = holder.get();
            } while(observer == null);

            if (type == 1) {
                observer.onAppInstalled(event);
            } else if (type == 2) {
                observer.onAppUninstalled(event);
            }
        }
    }

    @Override
    public void register(AppInstallObserver observer) {
        if (observer != null) {
            // A null observer is ignored. Each call wraps the observer in a new holder.
            this.listeners.add(new WeakHolder<>(observer));
        }
    }

    private void saveIcon(final String packageName, final Drawable icon) {
        ShadowCore.get().submit(new PriorityTask() {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                // Runs off the receiver as an IMMEDIATE task, so onReceive does not wait for the
                // file write.
                IconCache.saveIcon(AppInstallListener.this.application, packageName, icon);
            }

            @Override
            public String getName() {
                return "saveIcon";
            }
        });
    }

    private void loadIcon(final String packageName) {
        ShadowCore.get().submit(new PriorityTask() {
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                // The file is read inside the task; only the event creation and the notification
                // move to the main handler.
                final Drawable icon = IconCache.readIcon(AppInstallListener.this.application, packageName);
                ShadowCore.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AppInstallEvent event = new AppInstallEvent(icon, packageName, 2);
                        AppInstallListener.this.notifyListeners(2, event);
                    }
                });
            }

            @Override
            public String getName() {
                return "getIconFromFile";
            }
        });
    }
}

/*
 * Observer told when an app is installed or uninstalled, with the event details.
 */
package com.ellefen.android.api.monitor;

import com.ellefen.android.monitor.AppInstallEvent;

public interface AppInstallObserver {
    void onAppInstalled(AppInstallEvent event);

    void onAppUninstalled(AppInstallEvent event);
}

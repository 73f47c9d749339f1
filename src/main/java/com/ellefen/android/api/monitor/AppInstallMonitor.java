/*
 * Service that accepts observers of app install and uninstall events.
 */
package com.ellefen.android.api.monitor;

public interface AppInstallMonitor {
    void register(AppInstallObserver observer);
}

/*
 * Service that accepts observers of Wi-Fi connection events.
 */
package com.ellefen.android.api.monitor;

public interface WifiConnectMonitor {
    void register(WifiConnectObserver observer);
}

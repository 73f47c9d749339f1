/*
 * Observer told each time the device connects to Wi-Fi.
 */
package com.ellefen.android.api.monitor;

import com.ellefen.android.core.scene.wifi.model.WifiConnectEvent;

public interface WifiConnectObserver {
    void onWifiConnected(WifiConnectEvent event);
}

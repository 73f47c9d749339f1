package com.ellefen.android.core.scene.wifi.model;

/** Wi-Fi 连上的事件 */
public class WifiConnectEvent {
}

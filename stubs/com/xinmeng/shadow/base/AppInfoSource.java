// Stand-in for the ad mediation SDK's app info source: the app hands it device and app info.
package com.xinmeng.shadow.base;

public interface AppInfoSource {
    String getAppName();

    String getChannel();

    String getVersionName();

    String getDeviceId();

    String getImei();

    String getOaid();

    String getAndroidId();

    String getMacAddress();

    String getIpAddress();

    String getSerial();

    String getUserAgent();
}

// Stand-in for the device and app info SDK: values read from the Android host, with the context handed over at start.
package com.android.sdk.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** What the host cannot give is an empty string. */
public class AppInfoHelper {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The string resource setting "channel" of the host app. */
    public static String getChannel() {
        int id = context.getResources().getIdentifier("channel", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getVersionName() {
        try {
            return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The ANDROID_ID, the device id an app may read. */
    public static String getDeviceId() {
        return getAndroidId();
    }

    public static String getAndroidId() {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** IMEI, OAID, MAC address and serial are not given to apps by the host. */
    public static String getImei() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }

    public static String getSerial() {
        return "";
    }

    /** The first IPv4 address that is not loopback. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getUserAgent() {
        return orEmpty(System.getProperty("http.agent"));
    }
}

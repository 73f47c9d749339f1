/*
 * Prepares the host before the app's own onCreate, so everything set here is in place when
 * super.onCreate() runs.
 */
package com.pelraria.happymonkey;

import android.Manifest;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of every test: the platform's dangerous location permissions (Robolectric's package manager knows
 * no framework permissions), a native library dir for Fresco's loader, the native runtime's buffer classes looked up
 * on the main thread (a first lookup on a worker thread can abort the JVM), and the base_url setting pointed at the
 * backend stand-in; then the app's own start runs.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        for (String name : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(getPackageManager()).addPermissionInfo(info);
        }
        // The system temp folder exists on every host, so the library dir points at a real
        // directory.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // A 1×1 ARGB_8888 bitmap holds exactly 4 bytes, so a 4-byte buffer is the smallest one the
        // copy accepts.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // commit() writes before it returns, unlike apply(), so the setting is stored before
        // super.onCreate(). Mode 0 is MODE_PRIVATE.
        getSharedPreferences("app_prefs", 0).edit()
                .putString("base_url", "http://127.0.0.1:" + TestHost.server().getPort()).commit();
        super.onCreate();
    }
}

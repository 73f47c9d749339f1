/*
 * Runs a one-shot location request each time setCallback is called. It reports only start, success
 * or failure, never the position itself. It prefers the network provider and falls back to GPS. It
 * then registers a listener on the main looper that unregisters itself at the first fix.
 */
package com.pelraria.business.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.pelraria.business.AppContext;

/** 定位：每次设置回调发起一次定位请求 */
public class LocationManager {

    private static final LocationManager instance = new LocationManager();

    public interface LocationCallback {
        void onLocationSuccess();

        void onLocationStart();

        void onLocationFailed();
    }

    public static LocationManager getInstance() {
        return instance;
    }

    public void setCallback(final LocationCallback callback) {
        Context context = AppContext.getContext();
        final android.location.LocationManager system =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This runs before any check, so a null callback throws here.
        callback.onLocationStart();
        // GPS is chosen whenever network location is off, even if GPS is off too; the next check
        // then reports failure.
        String provider = system.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                ? android.location.LocationManager.NETWORK_PROVIDER : android.location.LocationManager.GPS_PROVIDER;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !system.isProviderEnabled(provider)) {
            callback.onLocationFailed();
            return;
        }
        // Zero time and distance thresholds ask for the earliest fix. If no fix ever arrives,
        // neither success nor failure is reported.
        system.requestLocationUpdates(provider, 0L, 0f, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Removing this listener makes the request one-shot. Each setCallback call
                // registers a fresh listener.
                system.removeUpdates(this);
                callback.onLocationSuccess();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}

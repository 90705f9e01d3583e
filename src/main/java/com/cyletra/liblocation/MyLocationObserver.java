/*
 * Lifecycle observer that requests location updates when its owner is created and removes them
 * when it is destroyed. It publishes each new Location on the LiveDataBus under LOCATION_KEY. On
 * create it gets the LocationManager and, when fine or coarse permission is held, registers one
 * listener with both the GPS and network providers.
 */
package com.cyletra.liblocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import bus.LiveDataBus;

public class MyLocationObserver implements LifecycleObserver {
    public Context context;
    public LocationManager locationManager;
    public LocationUpdateListener listener;

    public MyLocationObserver(Context context) {
        this.context = context;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void startGetLocation() {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // Returns only when both permissions are missing; either one is enough to register.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        listener = new LocationUpdateListener();

        // One listener serves both providers, so subscribers receive fixes from whichever reports;
        // each request asks for updates at most every 5000 ms, with no minimum distance.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, listener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, listener);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) private void stopGetLocation() {
        // 未获得定位权限时没有注册监听
        if (listener == null) {
            return;
        }
        locationManager.removeUpdates(listener);
    }


    /**
     * Stateless apart from its log tag; only location changes are acted on, and provider and
     * status callbacks are ignored.
     */
    public static class LocationUpdateListener implements LocationListener {
        public static final String LOG_TAG = LocationUpdateListener.class.getSimpleName();


        @Override
        public void onLocationChanged(@NonNull Location location) {
            Log.i(LOG_TAG, location.toString());
            // setValue must run on the main thread; the updates arrive on the looper of the thread
            // that registered them in startGetLocation.
            LiveDataBus.get().with("LOCATION_KEY", Location.class).setValue(location);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }
}

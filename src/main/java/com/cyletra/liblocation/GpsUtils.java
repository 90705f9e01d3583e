/*
 * Helpers that get location permission from the user and start or stop GpsService.
 * requestLocationPermission asks for coarse and fine location and hands the first reported result
 * to handlePermissionResult. That method starts the service only when permission is granted and
 * the GPS provider is on. If GPS is off, it shows a prompt and opens the system location settings
 * instead, so the user must try again after enabling it.
 */
package com.cyletra.liblocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

import permissions.PermissionState;

public class GpsUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    public static void stopGpsService(Context context) {
        Intent intent = new Intent(context, GpsService.class);
        context.stopService(intent);
    }

    public static void requestLocationPermission(FragmentActivity activity) {
        // take(1) keeps only the first emission, so any later permission results are ignored.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .take(1L)
                .subscribe(permission -> handlePermissionResult(activity, permission));
    }

    /**
     * A grant with GPS off never starts the service; the settings screen is opened in its place.
     */
    public static void handlePermissionResult(FragmentActivity activity, PermissionState permission) throws Throwable {
        if (permission.granted) {
            if (!isGpsEnabled(activity)) {
                Toast.makeText(activity.getApplicationContext(), "请先开启定位", Toast.LENGTH_SHORT).show();
                openLocationSettings(activity);
            } else {
                Intent service = new Intent(activity, GpsService.class);
                activity.startService(service);
            }
        } else if (permission.shouldShowRationale) {
            Toast.makeText(activity, "定位失败，拒绝了GPS权限", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "定位失败，拒绝了GPS权限", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Builds a permission request from a list of permission names, treating background location by
 * platform and target SDK level. The resulting request gets the remaining permissions plus a flag
 * and a set that record how background location was handled.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import request.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequester {
    public FragmentActivity activity;

    public PermissionRequester(final FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest createRequest(final List<String> permissions) {
        // Copying into a HashSet drops duplicates and the caller's order.
        Set<String> request = new HashSet<>(permissions);
        boolean backgroundPermissionOptionsResultAPI30 = false;
        Set<String> permissionDeniedForever = new HashSet<>();
        if (request.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            int sdkVersion = Build.VERSION.SDK_INT;
            int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;

            // On Android 11 or later with a target of 30 or more, background location leaves the
            // batch and the flag marks it for separate handling.
            if (sdkVersion >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                backgroundPermissionOptionsResultAPI30 = true;
                request.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

            } else if (sdkVersion < Build.VERSION_CODES.Q) {
                // Below Android 10 the permission does not exist, so it is dropped and recorded as
                // denied forever; on Android 10, or 11 with an older target, it stays in the
                // batch.
                request.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                permissionDeniedForever.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }

        return new PermissionRequest(activity, request, backgroundPermissionOptionsResultAPI30, permissionDeniedForever);
    }

    public PermissionRequest createRequestFor(final String... permissions) {
        // Copies the varargs into a mutable list before delegating.
        return createRequest(new ArrayList<>(Arrays.asList(permissions)));
    }
}

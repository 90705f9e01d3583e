/*
 * Asks for the permissions through a launcher registered on the activity's ActivityResultRegistry,
 * sorts each answer into the granted, denied or denied-forever set, and reports all three once to
 * the callback. The denied-forever set starts as a copy of the one passed in, so earlier entries
 * are kept and the caller's set is left unchanged. In background mode a second round asks only for
 * background location, and only when fine or coarse location was granted in the first round.
 */
package request;

import android.Manifest;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request for a set of runtime permissions, asked through the activity. With
 * backgroundPermissionOptionsResultAPI30 the background location is asked for on its own, after
 * the foreground location was granted, as Android 11 wants.
 */
public class PermissionRequest {
    /**
     * Shared by all instances so that each registration gets a distinct key.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;
    private final Set<String> permissions;
    private final boolean backgroundPermissionOptionsResultAPI30;
    private final Set<String> permissionDeniedForever;

    public PermissionRequest(FragmentActivity activity, Set<String> permissions, boolean backgroundPermissionOptionsResultAPI30, Set<String> permissionDeniedForever) {
        this.activity = activity;
        this.permissions = permissions;
        this.backgroundPermissionOptionsResultAPI30 = backgroundPermissionOptionsResultAPI30;
        this.permissionDeniedForever = permissionDeniedForever;
    }

    public void request(PermissionCallback callback) {
        Set<String> granted = new HashSet<>();
        Set<String> denied = new HashSet<>();
        Set<String> deniedForever = new HashSet<>(permissionDeniedForever);
        ask(permissions, granted, denied, deniedForever, () -> {
            boolean foregroundLocation = granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                    || granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!backgroundPermissionOptionsResultAPI30) {
                callback.onResult(granted, denied, deniedForever);
            } else if (foregroundLocation) {
                Set<String> background = new HashSet<>();
                background.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                ask(background, granted, denied, deniedForever, () -> callback.onResult(granted, denied, deniedForever));
            } else {
                denied.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                callback.onResult(granted, denied, deniedForever);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void ask(Set<String> asked, Set<String> granted, Set<String> denied, Set<String> deniedForever, Runnable then) {
        // An empty set skips the system dialog and goes straight to the continuation.
        if (asked.isEmpty()) {
            then.run();
            return;
        }
        // The one-element array lets the callback reach the launcher it is assigned to.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_request#" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistering after the single answer frees this key's entry in the
                    // registry.
                    launcher[0].unregister();
                    for (String permission : asked) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            denied.add(permission);
                        } else {
                            deniedForever.add(permission);
                        }
                    }
                    then.run();
                });
        launcher[0].launch(asked.toArray(new String[0]));
    }

    public interface PermissionCallback {
        void onResult(Set<String> granted, Set<String> denied, Set<String> deniedForever);
    }
}

/*
 * Static entry points: one creates a requester bound to an activity, the other checks whether a
 * single permission is already held.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class Permissions {
    public static PermissionRequester of(final FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public static boolean hasPermission(final Context context, final String permission) {
        // True only for PERMISSION_GRANTED; any other result is false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

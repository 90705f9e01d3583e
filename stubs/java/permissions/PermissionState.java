/*
 * The library's class is Permission, and its rationale field is named
 * shouldShowRequestPermissionRationale.
 */
package permissions;

/**
 * Stand-in for RxPermissions' result type: one permission's outcome.
 */
public class PermissionState {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionState(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}

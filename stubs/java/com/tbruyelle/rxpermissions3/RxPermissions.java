/*
 * Every permission is sent to the system request, even one already granted, whereas RxPermissions
 * emits an already granted permission as granted at once without asking for it.
 */
package com.tbruyelle.rxpermissions3;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;
import permissions.PermissionState;

/**
 * Stand-in for RxPermissions (RxJava 3 flavour, not served here): asks for runtime permissions
 * through the Activity's own permission request and emits one PermissionState per permission,
 * in the order asked, then completes.
 */
public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public Observable<PermissionState> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("rxpermissions#" + nextKey.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        for (String permission : permissions) {
                            boolean granted = Boolean.TRUE.equals(result.get(permission));
                            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                            emitter.onNext(new PermissionState(permission, granted, rationale));
                        }
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}

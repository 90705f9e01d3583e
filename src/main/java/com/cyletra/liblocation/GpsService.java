/*
 * Service whose lifecycle drives a MyLocationObserver, so location updates run from its creation
 * until its destruction.
 */
package com.cyletra.liblocation;

import androidx.lifecycle.LifecycleService;

public class GpsService extends LifecycleService {
    public GpsService() {
        super();
        MyLocationObserver myLocationObserver = new MyLocationObserver(this);
        this.getLifecycle().addObserver(myLocationObserver);
    }
}

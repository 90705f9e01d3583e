/*
 * Robolectric tests of the GpsUtils location flow, with both location permissions granted before
 * the host activity is built. When GPS is on, the permission request starts GpsService. The test
 * then builds that service from the captured intent, feeds it a simulated fix and waits for the
 * fix on the LiveDataBus key "LOCATION_KEY". Stopping and destroying the service must leave no
 * location listeners. When GPS is off, the request opens the location settings screen and toasts
 * instead of starting the service.
 */
package com.cyletra.liblocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import bus.LiveDataBus;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private FragmentActivity activity;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // Permissions are granted before the activity exists, so the request finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // what the app itself started (its IM service) is not this test's
        shadowOf(activity).clearStartedServices();
        // Tests toggle GPS and inject fixes through this manager's shadow.
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void grantedLocationStartsTheServiceWhoseFixesReachTheBusUntilStopped() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsUtils.requestLocationPermission(activity);
        // The service may start asynchronously after the request, so the test polls before taking
        // the intent.
        Wait.until(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(GpsService.class.getName(), started.getComponent().getClassName());

        // Robolectric records started services without running them. Building and creating
        // GpsService from the captured intent is what makes it register for location updates.
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class, started).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers this fix to every listener registered with the location manager.
        shadowOf(locationManager).simulateLocation(fix);
        // The bus can already hold an earlier value, so the wait checks for this fix's latitude,
        // not just for a non-null value.
        Wait.until(() -> LiveDataBus.get().with("LOCATION_KEY", Location.class).getValue() != null
                && LiveDataBus.get().with("LOCATION_KEY", Location.class).getValue().getLatitude() == 39.9042);
        Location posted = LiveDataBus.get().with("LOCATION_KEY", Location.class).getValue();
        // Coordinates are compared with a 1e-9 tolerance because they are doubles.
        assertEquals(39.9042, posted.getLatitude(), 1e-9);
        assertEquals(116.4074, posted.getLongitude(), 1e-9);

        // stopGpsService only records a stop request. The listener check is therefore made after
        // the test destroys the service itself.
        GpsUtils.stopGpsService(activity);
        assertEquals(GpsService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void gpsOffAsksForTheLocationSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GpsUtils.requestLocationPermission(activity);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("请先开启定位", ShadowToast.getTextOfLatestToast());
        // With GPS off no service is started, so the started-service queue stays empty.
        assertNull(shadowOf(activity).getNextStartedService());
    }
}

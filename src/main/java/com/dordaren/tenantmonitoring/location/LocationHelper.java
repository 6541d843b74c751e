/*
 * Reads the last location a given provider has cached, after confirming fine-location permission.
 * It never starts location updates, so the result may be stale or null.
 */
package com.dordaren.tenantmonitoring.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

public class LocationHelper {

    private final LocationManager locationManager;

    public LocationHelper(Activity activity) {
        // The manager is fetched once, when the helper is built, and is reused for every lookup.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns the provider's last known location, or null when there is none or the location
     * permission is not granted.
     */
    public Location getLocation(String provider, Activity activity) {
        // Checking first avoids the SecurityException that getLastKnownLocation throws when the
        // permission is missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return locationManager.getLastKnownLocation(provider);
    }
}

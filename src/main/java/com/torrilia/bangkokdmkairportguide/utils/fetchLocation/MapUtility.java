/*
 * Returns the last known position as {latitude, longitude}, trying GPS first and then the network
 * provider, or null if neither has one.
 */
package com.torrilia.bangkokdmkairportguide.utils.fetchLocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MapUtility {

    public double[] getCurrentLatLong(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This reads cached fixes only and never requests a fresh one; without location permission
        // getLastKnownLocation throws SecurityException.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if(location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location == null ? null : new double[]{location.getLatitude(), location.getLongitude()};
    }
}

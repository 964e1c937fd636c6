/*
 * Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi:
 * the fused location is the platform LocationManager's last known fix.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    FusedLocationProviderApi() {
    }

    /**
     * Returns the first last known fix of the GPS, network and passive providers, in that order;
     * null when none has one.
     */
    public Location getLastLocation(GoogleApiClient client) {
        // This stub never checks whether the client is connected, whereas Play services throws
        // IllegalStateException when getLastLocation gets a client that is not yet connected.
        LocationManager locationManager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}

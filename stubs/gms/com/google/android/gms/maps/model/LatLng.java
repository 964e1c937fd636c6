/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng.
 */
package com.google.android.gms.maps.model;

/**
 * A point in degrees.
 */
public final class LatLng {

    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Degrees are kept exactly as given, whereas the real LatLng clamps latitude to -90..90
        // and wraps longitude into -180..180.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Points are equal when both degrees are, as in the real class. */
    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && Double.doubleToLongBits(latitude) == Double.doubleToLongBits(((LatLng) o).latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(((LatLng) o).longitude);
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}

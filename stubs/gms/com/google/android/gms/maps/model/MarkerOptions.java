/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.MarkerOptions.
 */
package com.google.android.gms.maps.model;

/**
 * A marker for GoogleMap.addMarker: where it stands. Its image and anchor are not kept, as nothing
 * draws them.
 */
public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

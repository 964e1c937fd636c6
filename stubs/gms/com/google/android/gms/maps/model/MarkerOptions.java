/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.MarkerOptions.
 */
package com.google.android.gms.maps.model;

/**
 * A marker for GoogleMap.addMarker: where it stands, its image, and which point of the image
 * (as fractions of its width and height) sits on the position.
 */
public final class MarkerOptions {

    private LatLng position;

    private BitmapDescriptor icon;

    private float anchorU;

    private float anchorV;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

/*
 * Stand-in for Google Play services' com.google.android.gms.maps.OnMapReadyCallback.
 */
package com.google.android.gms.maps;

/**
 * Told by SupportMapFragment.getMapAsync when the map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image, made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}

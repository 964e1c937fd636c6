/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image, made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    /**
     * The drawable resource of the image.
     */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

/*
 * Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move made by CameraUpdateFactory: either a whole new position, or only a new target.
 */
public final class CameraUpdate {

    /**
     * The position to go to; null when only the target changes.
     */
    final CameraPosition position;

    /**
     * The new target when position is null; zoom, tilt and bearing then stay as they are.
     */
    final LatLng target;

    CameraUpdate(CameraPosition position, LatLng target) {
        this.position = position;
        this.target = target;
    }
}

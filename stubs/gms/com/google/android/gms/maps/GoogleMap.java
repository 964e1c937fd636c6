/*
 * Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap. Nothing is drawn: the
 * map keeps the camera position, markers and polylines it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Made by SupportMapFragment. Camera moves take effect at once, so an animation's callback is
 * told onFinish before animateCamera returns.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Told when a camera animation ends or is cancelled.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);

    private final List<MarkerOptions> markers = new ArrayList<>();

    private final List<PolylineOptions> polylines = new ArrayList<>();

    GoogleMap() {
    }

    /**
     * Every type looks the same on the plain view.
     */
    public void setMapType(int type) {
    }

    /**
     * The plain view shows no location dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            cameraPosition = update.position;
        } else {
            cameraPosition = new CameraPosition(update.target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
    }

    /**
     * Moves at once whatever durationMs says, then tells callback (when not null) onFinish.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Returns nothing, whereas Play services' addMarker returns the Marker it placed.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /**
     * Likewise, the real addPolyline returns the Polyline it drew.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /**
     * The markers added so far, in order; what a drawn map would show.
     */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /**
     * The polylines added so far, in order.
     */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }
}

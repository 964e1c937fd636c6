/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.PolylineOptions.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line for GoogleMap.addPolyline: its points in order, its width in pixels and its colour.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    private float width;

    private int color;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}

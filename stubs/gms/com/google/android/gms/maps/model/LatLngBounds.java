/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.LatLngBounds.
 */
package com.google.android.gms.maps.model;

/**
 * The smallest latitude/longitude box around the points given to its Builder.
 */
public final class LatLngBounds {

    private final LatLng southwest;

    private final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2,
                (southwest.longitude + northeast.longitude) / 2);
    }

    /**
     * Widens the box with each included point; build needs at least one.
     */
    public static final class Builder {

        private double south = Double.POSITIVE_INFINITY;

        private double west = Double.POSITIVE_INFINITY;

        private double north = Double.NEGATIVE_INFINITY;

        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            // Longitude only widens by min and max, so a box across the 180th meridian spans the
            // long way round, whereas the real builder takes the narrower side.
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            // With no included point, the corners here are infinite, whereas the real build throws
            // IllegalStateException.
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}

/*
 * When the map is ready, turns on the my-location layer, stores the map in LocationMapFragment and
 * centres it on the owner's coordinates.
 */
package com.lorvovo.driver.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

class LocationMapCallback implements OnMapReadyCallback {

    final LocationMapFragment owner;

    LocationMapCallback(LocationMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(true);

        LatLng latLng = new LatLng(owner.latitude, owner.longitude);

        // map must be set first, because moveCamera does nothing while owner.map is null.
        owner.map = googleMap;
        owner.moveCamera(latLng);
    }
}

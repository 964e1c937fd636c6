/*
 * When the map in SourceDestinationFragment is ready, picks the starting point, stores the map and
 * hands it to the owner's map container, then moves the map and reverse-geocodes.
 */
package com.lorvovo.driver.ui.fragment;

import com.lorvovo.driver.ui.activity.CargoBaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

class MapSetupCallback implements OnMapReadyCallback {

    final SourceDestinationFragment owner;

    MapSetupCallback(SourceDestinationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(true);

        // A location already held in owner.mLatLng always wins; the branches differ only in the
        // fallback.
        if(!owner.isOrigin) {
            owner.setLatLng(owner.mLatLng != null ? owner.mLatLng : CargoBaseActivity.currentLocation);
        }
        else {
            // For the origin, the last known location is used only when it is not exactly (0, 0);
            // a fix at (0, 0) falls back to CargoBaseActivity.currentLocation.
            if(owner.mLastLocation != null) {
                if (owner.mLastLocation.getLatitude() == 0 && owner.mLastLocation.getLongitude() == 0) {
                    owner.setLatLng(owner.mLatLng != null ? owner.mLatLng : CargoBaseActivity.currentLocation);
                } else {
                    owner.setLatLng(owner.mLatLng != null ? owner.mLatLng : new LatLng(owner.mLastLocation.getLatitude(), owner.mLastLocation.getLongitude()));
                }
            }
            else {
                // With no last location, this branch also writes the chosen point back into
                // mLatLng before passing it to setLatLng.
                owner.mLatLng = owner.mLatLng != null ? owner.mLatLng : CargoBaseActivity.currentLocation;
                owner.setLatLng(owner.mLatLng);
            }
        }
        // The map is stored only after setLatLng, and moveMap and reverseGeocode run after both.
        owner.map = googleMap;
        owner.mapContainer.setMap(owner.map);
        owner.moveMap();
        owner.reverseGeocode(false);
    }
}

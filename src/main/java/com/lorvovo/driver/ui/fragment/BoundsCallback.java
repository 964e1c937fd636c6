package com.lorvovo.driver.ui.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Final step of the camera chain. onFinish() fits origin and destination on screen with 50 px padding and
 * starts no further callback; onCancel() does nothing.
 */
class BoundsCallback implements GoogleMap.CancelableCallback {

    final CameraCallback callback;

    BoundsCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(callback.fragment.origin).include(callback.fragment.destination);

        LatLngBounds bounds = builder.build();
        callback.fragment.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50), null, false);
    }

    @Override
    public void onCancel() {

    }
}

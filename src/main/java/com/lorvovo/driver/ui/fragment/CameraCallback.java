package com.lorvovo.driver.ui.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Second step of the camera chain. onFinish() animates over 4 s to the stored destination position and
 * hands on to BoundsCallback; onCancel() is empty, so the chain ends there.
 */
class CameraCallback implements GoogleMap.CancelableCallback {

    final DesiredTimeFragment fragment;
    final CameraPosition position;

    CameraCallback(DesiredTimeFragment fragment, CameraPosition position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFinish() {
        fragment.animateCamera(CameraUpdateFactory.newCameraPosition(position), new BoundsCallback(this), false);
    }

    @Override
    public void onCancel() {

    }
}

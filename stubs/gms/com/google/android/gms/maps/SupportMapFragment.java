/*
 * Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment: a support
 * Fragment whose view is a plain light area instead of a drawn map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one GoogleMap from the start; getMapAsync callers are told about it once the view exists.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /**
     * Callbacks that asked before the view existed, told in onViewCreated.
     */
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = new View(inflater.getContext());
        mapView.setBackgroundColor(0xFFE8E8E0);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            callback.onMapReady(map);
        }
        pendingCallbacks.clear();
    }

    /**
     * Calls back at once when the view already exists, otherwise once it has been created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            callback.onMapReady(map);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    public GoogleMap getMap() {
        // Returns the map even before the view exists, whereas Play services' getMap gives null
        // until the fragment's view is ready.
        return map;
    }
}

/*
 * Shows one location on a map inside the home screen. The coordinates and a title resource come in
 * as fragment arguments. A child SupportMapFragment is found or added in R.id.mapFrame, and
 * LocationMapCallback then stores the ready map and calls moveCamera to centre it and drop a
 * marker. While the fragment is resumed, the toolbar banner shows the title; detach and destroy
 * hide it again.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.app.R;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.widget.PointerTrackingLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;

public class LocationMapFragment extends BaseCargoFragment {

    private SupportMapFragment mapFragment;
    GoogleMap map;

    /**
     * Boxed values set in onCreate; LocationMapCallback unboxes them, so onCreate must have run
     * before the map is ready.
     */
    Double latitude, longitude;

    /**
     * String resource id of the banner title; moveCamera also uses it to choose the marker icon.
     */
    private int titleRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_google_map, container, false);
        // The inflated map layout is wrapped in a PointerTrackingLayout, which becomes the
        // fragment's root view.
        PointerTrackingLayout trackingLayout = new PointerTrackingLayout(getActivity());
        trackingLayout.addView(rootView);
        return trackingLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "latitude", "longitude" and "title". A missing key reads as 0,
        // and a null bundle throws NullPointerException here.
        Bundle bundle = getArguments();
        latitude = bundle.getDouble("latitude");
        longitude = bundle.getDouble("longitude");
        titleRes = bundle.getInt("title");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideBanner();
        // Workaround: reset the support fragment's field "mChildFragmentManager" through reflection
        Field childFragmentManager;
        try {
            // The lookup is by name, so a support library without a field "mChildFragmentManager" makes this throw
            // RuntimeException.
            childFragmentManager = android.support.v4.app.Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.support.v4.app.FragmentManager fm = getChildFragmentManager();
        // Looking the child up first reuses a map fragment the child manager already holds, e.g.
        // after recreation, instead of adding a second one.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.mapFrame);
        if(mapFragment == null){
            mapFragment =  SupportMapFragment.newInstance();
            fm.beginTransaction().add(R.id.mapFrame, mapFragment).commit();
        }
        initMap();
    }

    private void initMap() {
        // The callback is registered only while no map is stored, so a map already received is
        // kept.
        if (map == null) {
            mapFragment.getMapAsync(new LocationMapCallback(this));
        }
    }

    void moveCamera(LatLng latLng) {
        if (map != null && latLng != null) {
            // The camera jumps, without animation, to the point at zoom 6 with a 30-degree tilt,
            // and then the marker is added there.
            CameraPosition.Builder builder = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(6)
                    .tilt(30);

            CameraPosition cameraPosition = builder.build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // A title of R.string.drop_off_location gets R.mipmap.desireddestination; any other
            // title gets R.mipmap.flaggreen.
            addMarker(latLng, titleRes == R.string.drop_off_location ? R.mipmap.desireddestination : R.mipmap.flaggreen);
        }
    }

    private void addMarker(LatLng latLng, int markerRes) {
        // anchor(0.5f, 1f) pins the icon's bottom centre to the position.
        MarkerOptions marker = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(markerRes))
                .anchor(0.5f, 1f);

        map.addMarker(marker);
    }

    @Override
    public void onResume() {
        super.onResume();
        showBanner(getString(titleRes));
        setBadge(0, R.string.single_space);
        ((HomeActivity) getActivity()).setupToolbarNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideBanner();
    }
}

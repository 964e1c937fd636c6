/*
 * Walks the user through picking a pickup point, then a drop-off point, on a Google map, filling
 * the SearchRequest from the arguments. mLatLng is the current point and address its resolved
 * Address; setLatLng clears address whenever the point changes, and isOrigin marks the active
 * step. Points come from the current location, the map camera through reverseGeocode, or
 * SearchAddressFragment through onAddressFound. submitAddress stores the origin and switches
 * steps, and a second call stores the destination and replaces this screen with
 * DesiredTimeFragment.
 */
package com.lorvovo.driver.ui.fragment;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.listener.MapViewGroup;
import com.lorvovo.driver.listener.OnAddressChosenListener;
import com.lorvovo.driver.listener.OnAddressFoundListener;
import com.lorvovo.driver.location.ReverseGeocodeTask;
import com.lorvovo.driver.model.AddressCargo;
import com.lorvovo.driver.model.OriginDestination;
import com.lorvovo.driver.model.SearchRequest;
import com.lorvovo.driver.ui.activity.CargoBaseActivity;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.widget.PointerTrackingLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pelvarel.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.Locale;

public class SourceDestinationFragment extends BaseCargoFragment implements OnAddressFoundListener, OnAddressChosenListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    MapViewGroup mapContainer;

    private SupportMapFragment mapFragment;

    private TextView markerPositionText;

    /**
     * Only logged in onConnected; the chosen point itself lives in mLatLng.
     */
    Location mLastLocation;

    /**
     * The point for the active step; null means there is nothing for submitAddress to store.
     */
    public LatLng mLatLng;
    /**
     * Null until the map is ready; moveMap and reverseGeocode do nothing while it is null.
     */
    GoogleMap map;
    ImageView markerIcon;

    SearchRequest searchRequest;

    private TextView addressField;

    TextView toolbarTitle;

    /**
     * Address resolved for mLatLng, or null; submitAddress reads it through getAddressOrEmpty.
     */
    private Address address;

    /**
     * True during the pickup step and false during the drop-off step; set true in onCreate and
     * startOriginSelection and flipped by submitAddress.
     */
    public boolean isOrigin;

    GoogleApiClient apiClient;


    /**
     * Registers this fragment as both callback types. The onConnected(Bundle) callback below reads
     * mLastLocation through apiClient.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_source_destination, container, false);
        addressField = (TextView) rootView.findViewById(R.id.etSourceDesti);
        markerPositionText = (TextView) rootView.findViewById(R.id.tvMarkerPosition);
        markerIcon = (ImageView) rootView.findViewById(R.id.ivMapMarker);
        mapContainer = (MapViewGroup) rootView.findViewById(R.id.map_container);
        toolbarTitle = (TextView) getActivity().findViewById(R.id.toolbarTitle);

        PointerTrackingLayout gestureLayout = new PointerTrackingLayout(getActivity());
        gestureLayout.addView(rootView);
        return gestureLayout;

    }

    /**
     * With no point and empty text, a toast asks for the source. In the origin step the point is
     * stored as origin, then the flow switches to the destination step. In the destination step
     * the point is stored as destination and the request moves on. While no address is resolved
     * for the point, getAddressOrEmpty() is empty and the point is stored alone. Text without a point
     * does nothing.
     */
    public void submitAddress() {
        LatLng latLng = this.mLatLng;
        if (latLng == null && StringUtils.isEmpty(String.valueOf(addressField.getText()))) {
            Toast.makeText(getActivity(), getString(R.string.source_required), Toast.LENGTH_SHORT).show();
        } else if (isOrigin && latLng != null) {
            // Coordinates are stored as decimal strings, e.g. a latitude of 41.88 becomes "41.88".
            String lat = String.valueOf(latLng.latitude);
            String lng = String.valueOf(latLng.longitude);
            // With no resolved address, getAddressOrEmpty returns a fresh empty Address, so zip,
            // state, both lines and city are all null and only the coordinates carry values.
            AddressCargo addressShipperReceiver = new AddressCargo();
            addressShipperReceiver.setZip(getAddressOrEmpty().getPostalCode());
            addressShipperReceiver.setState(getAddressOrEmpty().getAdminArea());
            addressShipperReceiver.setAddress1(getAddressOrEmpty().getAddressLine(0));
            addressShipperReceiver.setAddress2(getAddressOrEmpty().getAddressLine(1));
            addressShipperReceiver.setLng(lng);
            addressShipperReceiver.setLat(lat);
            addressShipperReceiver.setCity(getAddressOrEmpty().getLocality());
            OriginDestination originDestination = new OriginDestination();
            originDestination.setAddress(addressShipperReceiver);
            searchRequest.setOrigin(originDestination);

            // From here the step is drop-off: the point resets to the app's current location, is
            // resolved without reading the camera, and the map moves there.
            isOrigin = !isOrigin;
            setLatLng(CargoBaseActivity.currentLocation);
            reverseGeocode(false);

            moveMap();
            setMarkerHint(R.string.desired_destination, R.string.drop_off_location, R.drawable.destination_marker_border_layout, R.mipmap.desireddestination);

        } else if (latLng != null && !isOrigin) {
            String lat = String.valueOf(latLng.latitude);
            String lng = String.valueOf(latLng.longitude);
            AddressCargo addressShipperReceiver = new AddressCargo();
            addressShipperReceiver.setZip(getAddressOrEmpty().getPostalCode());
            addressShipperReceiver.setState(getAddressOrEmpty().getAdminArea());
            addressShipperReceiver.setAddress1(getAddressOrEmpty().getAddressLine(0));
            addressShipperReceiver.setAddress2(getAddressOrEmpty().getAddressLine(1));
            addressShipperReceiver.setLng(lng);
            addressShipperReceiver.setLat(lat);
            addressShipperReceiver.setCity(getAddressOrEmpty().getLocality());
            OriginDestination originDestination = new OriginDestination();
            originDestination.setAddress(addressShipperReceiver);
            searchRequest.setDestination(originDestination);
            Bundle data = new Bundle();
            // The filled request goes to DesiredTimeFragment under the same key onCreate read it
            // from.
            data.putParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString(), searchRequest);
            ((HomeActivity) getActivity()).replaceFragment(new DesiredTimeFragment(), data, true, false, true);

        }
    }

    public void setMarkerHint(int banner, int hint, int textBackground, int icon) {
        showBanner(getString(banner));
        markerPositionText.setText(hint);
        markerPositionText.setBackgroundResource(textBackground);
        markerIcon.setImageResource(icon);
    }

    /**
     * The point moves first, which clears the old address, then showAddress stores and displays
     * the picked one and the camera follows it.
     */
    @Override
    public void onAddressFound(Address address) {
        showBanner(getString(R.string.swipe_for_load));
        setBadge(0, R.string.ok_continue);
        setLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
        showAddress(address);
        moveMap();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The map is requested here only when no point exists yet in the pickup step.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        Log.i("SrcDestFrg", "mLastLocation: " + mLastLocation);
        if (mLatLng == null && isOrigin) {
            initMap();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public void setLatLng(LatLng latLng) {
        Log.i("SrcDestFrg", "setmLatLng: " + latLng);
        // An address resolved for another point does not hold for this one.
        if (latLng == null || !latLng.equals(mLatLng)) {
            setAddress(null);
        }
        // Every change of point also goes to the map container, keeping it in step with mLatLng.
        mapContainer.setLatLng(latLng);
        mLatLng = latLng;
    }

    @Override
    public void onResponse(boolean status, int eventId, Object responseObject) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in the pickup step at CargoBaseActivity.currentLocation; the request must be in
        // the arguments under SWIPE_FOR_LOAD_REQUEST.
        mLatLng = CargoBaseActivity.currentLocation;
        isOrigin = true;
        searchRequest = getArguments().getParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString());
    }

    /**
     * Called from onActivityCreated and again from onConnected; once map is set, no further
     * request is made.
     */
    private void initMap() {
        if (map == null) {
            mapFragment.getMapAsync(new MapSetupCallback(this));
        }
    }

    final void moveMap() {
        Log.i("SrcDestFrg", "moveMap: " + mLatLng);
        if (map != null && mLatLng != null) {
            // Zoom level 5 is a wide view on the Maps scale, where 1 shows the world and 10 a
            // city.
            CameraPosition position = new CameraPosition.Builder().target(mLatLng).zoom(5.0f).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    @Override
    public void onAddressChosen(Address address1) {
        showAddress(address1);
    }

    public void setAddress(Address address) {

        this.address = address;
    }


    /**
     * Null resets the field to the city hint. Otherwise the non-empty parts are joined: premises
     * then a space, thoroughfare, locality and admin area each followed by ", ", and the postal
     * code last; e.g. "12", "Main St", "Springfield", "IL", "62701" give "12 Main St, Springfield,
     * IL, 62701", and with no postal code the text ends in ", ".
     */
    void showAddress(Address address) {

        setAddress(address);

        if (address == null) {
            addressField.setText(R.string.city_hint);
            return;
        }

        StringBuilder sb = new StringBuilder();
        String premises = address.getPremises();
        if (premises != null & !StringUtils.isEmpty(premises)) {
            sb.append(premises.trim());
            sb.append(" ");
        }

        String thoroughfare = address.getThoroughfare();
        if (thoroughfare != null && !StringUtils.isEmpty(thoroughfare)) {
            sb.append(thoroughfare.trim());
            sb.append(", ");
        }

        String locality = address.getLocality();
        if (locality != null && !StringUtils.isEmpty(locality)) {
            sb.append(locality.trim());
            sb.append(", ");
        }


        String adminArea = address.getAdminArea();
        if (adminArea != null && !StringUtils.isEmpty(adminArea)) {
            sb.append(adminArea.trim());
            sb.append(", ");
        }

        String postalCode = address.getPostalCode();
        if (postalCode != null && !StringUtils.isEmpty(postalCode)) {
            sb.append(postalCode.trim());
        }


        String addressString = sb.toString();
        try {
            addressField.setText(addressString);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addressField.setOnClickListener(this);
        android.support.v4.app.FragmentManager childFragmentManager = getChildFragmentManager();

        // The map fragment is looked up before being added, so one the child manager already holds
        // is reused rather than a second being added.
        mapFragment = (SupportMapFragment) childFragmentManager.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            childFragmentManager.beginTransaction()
                    .add(R.id.map_container, mapFragment)
                    .commit();
        }

        // initMap needs mapFragment, so it runs after the lookup or add above; the client connects
        // last, and onConnected may call initMap again.
        initMap();
        buildApiClient();
        apiClient.connect();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btnEqpVan submits the active step; tapping the address field opens the text search,
        // seeded with what the field shows.
        switch (v.getId()) {
            case R.id.btnEqpVan:
                submitAddress();
                break;
            case R.id.etSourceDesti:

                Bundle data = new Bundle();
                data.putString("search", String.valueOf(addressField.getText()));

                SearchAddressFragment searchAddressFragment = new SearchAddressFragment();
                // Registering this fragment as the listener is what brings the picked address back
                // through onAddressFound.
                searchAddressFragment.setListener(this);
                ((HomeActivity) getActivity()).addFragment(searchAddressFragment, data, true);
                break;
        }
    }

    /**
     * With true, the camera centre becomes the new point first, which also drops the old address;
     * with false, the current mLatLng is resolved as it is. Nothing happens until the map exists.
     */
    public void reverseGeocode(boolean forceAddressSearch) {
        if (map == null) {
            return;
        }
        if (forceAddressSearch) {
            LatLng latLng = map.getCameraPosition().target;
            setLatLng(latLng);
        }
        try {
            ReverseGeocodeTask task = new ReverseGeocodeTask(getActivity(), this, mLatLng);
            task.execute(new Address[0]);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the support fragment's private field "mChildFragmentManager" by reflection
        try {
            // If the support library has no field "mChildFragmentManager", this throws a RuntimeException rather than
            // carrying on.
            Field childFragmentManager = android.support.v4.app.Fragment.class.getDeclaredField("mChildFragmentManager");
            // setAccessible is needed because the field is private to the support Fragment class.
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void b(int status) {}

    /**
     * Each resume re-centres the map. In the pickup step it takes the camera centre as the point;
     * in the drop-off step it resolves the point already stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        showBanner(getString(R.string.swipe_for_load));
        setBadge(0, R.string.ok_continue);
        moveMap();
        reverseGeocode(isOrigin);
        if (isOrigin) {
            // In the pickup step the field shows the app-wide address text when it is set, else
            // the city hint.
            addressField.setText(CargoApplication.address != null ? CargoApplication.address : getString(R.string.city_hint));
            setMarkerHint(R.string.desired_orign, R.string.pick_up_location, R.drawable.source_marker_border_layout, R.mipmap.flaggreen);
        } else {
            setMarkerHint(R.string.desired_destination, R.string.drop_off_location, R.drawable.destination_marker_border_layout, R.mipmap.desireddestination);
        }
    }

    public Address getAddressOrEmpty() {
        // Builds a new empty Address on each call, so its getters return null rather than values
        // left from an earlier point.
        return address != null ? address : new Address(Locale.getDefault());
    }

    /**
     * Returns to the pickup step at the origin already stored in searchRequest, so that origin and
     * its lat and lng strings must be set and numeric.
     */
    public void startOriginSelection() {
        isOrigin = true;
        setLatLng(new LatLng(Double.parseDouble(searchRequest.getOrigin().getAddress().getLat()), Double.parseDouble(searchRequest.getOrigin().getAddress().getLng())));
        setMarkerHint(R.string.desired_orign, R.string.pick_up_location, R.drawable.source_marker_border_layout, R.mipmap.flaggreen);
        moveMap();
        reverseGeocode(false);
    }
}

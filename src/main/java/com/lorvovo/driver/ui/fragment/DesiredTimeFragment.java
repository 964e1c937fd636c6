/*
 * Lets a driver pick a pickup day and a time range for a SearchRequest while the map shows its
 * route. onCreate builds rootLayout, and onCreateView wraps the inflated layout in it and fills
 * both wheels. onActivityCreated adds the child map fragment and parses origin and destination
 * from the arguments, and onResume gets the map once and asks RouteFetcher for the path.
 * onPathReady draws the path and starts a camera chain: an instant jump to origin,
 * CameraCallback's 4 s move to destination, then BoundsCallback's fit of both points. The OK
 * button runs submitSelection, which writes the date and times into the request and opens
 * SwipeForLoadFragment with it.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.model.SearchRequest;
import com.lorvovo.driver.location.PathListener;
import com.lorvovo.driver.location.RouteFetcher;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.widget.PointerTrackingLayout;
import com.lorvovo.driver.ui.widget.wheel.WheelView;
import com.lorvovo.driver.ui.widget.wheel.adapter.WheelAdapter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Lets the driver pick a pickup date and a time range for the SearchRequest read in onActivityCreated(), while the
 * map shows the route from origin to destination.
 */
public class DesiredTimeFragment extends BaseCargoFragment implements View.OnClickListener, PathListener {
    /**
     * Set to today by setupMap through onDateSelected, then overwritten with the wheel's date in
     * submitSelection, which is the value put into the request.
     */
    private String pickupDate;
    SupportMapFragment mapFragment;
    GoogleMap map;
    /**
     * Parsed from the request's address strings in onActivityCreated, then read for the markers,
     * the route fetch, the camera chain and the final bounds.
     */
    LatLng origin, destination;

    /**
     * dateWheel carries the date labels from setupDatePicker, and timeWheel carries the
     * time_range strings.
     */
    WheelView dateWheel, timeWheel;
    PointerTrackingLayout rootLayout;

    /**
     * timeRanges comes from the time_range string array, in resource order, and submitSelection
     * splits the selected entry on "to".
     */
    String[] dateLabels, timeRanges;
    /**
     * Filled by buildDateLabels in the same order as dateLabels, so dateWheel position n maps to
     * dates.get(n).
     */
    List<Date> dates = new ArrayList<Date>();
    /**
     * Saved in submitSelection and restored onto the wheels in onResume().
     */
    private int dateIndex, timeIndex;
    /**
     * Taken from the arguments in onActivityCreated; submitSelection fills its pickup fields and
     * passes this same object on.
     */
    private SearchRequest request;

    /**
     * Both paths animate: instant uses a 1 ms duration, otherwise 4000 ms. cb may be null and is
     * handed straight to the map.
     */
    void animateCamera(CameraUpdate mapUpdate, GoogleMap.CancelableCallback cb, boolean instant) {
        if (instant)
            map.animateCamera(mapUpdate, 1, cb);
        else
            map.animateCamera(mapUpdate, 4000, cb);
    }

    /**
     * Anchor (0.5, 1) puts the bottom centre of the icon on the position, so the base of the icon
     * marks the spot.
     */
    private void addMarker(LatLng position, int drawableRes) {
        map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(drawableRes)).anchor(0.5f, 1f));
    }

    private void setToolbarTitle(int id) {
        ((TextView) getActivity().findViewById(R.id.toolbarTitle)).setText(id);
    }

    /**
     * The range runs from now up to, but not including, now plus 14 days, so buildDateLabels
     * yields 14 entries: today and the next 13 days.
     */
    public void setupDatePicker() {
        Calendar cal = Calendar.getInstance();
        Date start = cal.getTime();

        cal.add(Calendar.DATE, 14);
        Date end = cal.getTime();
        // buildDateLabels appends to dates, so clearing it first keeps dates and dateLabels the
        // same length and order when the view is rebuilt.
        dates.clear();
        dateLabels = buildDateLabels(start, end);

        WheelAdapter adapter = new WheelAdapter(getActivity(), dateLabels);
        adapter.setTextSize(18);
        dateWheel.setViewAdapter(adapter);
        dateWheel.setVisibleItems(5);
    }

    /**
     * Markers go on at once. The polyline and camera moves come later, when RouteFetcher calls
     * onPathReady on this fragment.
     */
    public void requestRoute() {
        addMarker(origin, R.mipmap.flaggreen);
        addMarker(destination, R.mipmap.desireddestination);
        new RouteFetcher(this).fetchRoute(origin, destination, 1);
    }

    /**
     * Reuses a map fragment already held by the child fragment manager, so a recreated view does
     * not add a second one.
     */
    void setupMap() {
        FragmentManager fragmentManager = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // Add the mapFragment to its container id.
            fragmentManager.beginTransaction().add(R.id.map_container, mapFragment).commit();
        }

        // Seeds pickupDate with today's date. The display string built here is passed along, but
        // onDateSelected does not use it.
        Calendar cal = Calendar.getInstance();
        Date dt = cal.getTime();
        SimpleDateFormat displayFormat = new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH);
        String selectedDate = displayFormat.format(dt).toUpperCase();
        onDateSelected(selectedDate, cal.getTime());
        setToolbarTitle(R.string.desired_time);
    }

    /**
     * Reads both wheels, so onCreateView must have run. Wheel positions index dates and timeRanges
     * directly, because both lists are in wheel order.
     */
    public void submitSelection() {
        dateIndex = dateWheel.getCurrentItem();
        SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        pickupDate = sqlDateFormat.format(dates.get(dateIndex));
        request.setPickup_date(pickupDate);
        timeIndex = timeWheel.getCurrentItem();
        // The range must contain "to" with text on each side. For example, "8 AM to 10 AM" splits
        // into "8 AM " and " 10 AM", which are trimmed to "8 AM" and "10 AM". With no second
        // piece, fromToTime[1] throws ArrayIndexOutOfBoundsException.
        String[] fromToTime = timeRanges[timeIndex].split("to");
        request.setPickup_time_from(fromToTime[0].trim());
        request.setPickup_time_to(fromToTime[1].trim());
        // The next screen receives the updated request under the same key this fragment read it
        // from.
        Bundle extras = new Bundle();
        extras.putParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString(), request);
        ((HomeActivity) getActivity()).replaceFragment(new SwipeForLoadFragment(), extras, true, false, true);

    }

    /**
     * rootLayout must already exist (it is created in onCreate), or addView throws. The inflated view is
     * wrapped in it, and rootLayout is what gets returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_desired_time, container, false);
        // rootLayout outlives each view because it is built in onCreate, so the earlier inflated
        // layout is removed before the new one is added.
        rootLayout.removeAllViews();
        rootLayout.addView(view);
        dateWheel = (WheelView) view.findViewById(R.id.price_wheel);
        timeWheel = (WheelView) view.findViewById(R.id.time_in_day_wheel);
        view.findViewById(R.id.btnEqpVan).setOnClickListener(this);
        // Both wheel fields are assigned above these calls, which set adapters on them.
        setupTimeWheel();
        setupDatePicker();
        return rootLayout;
    }

    public void setupTimeWheel() {
        timeRanges = getResources().getStringArray(R.array.time_range);
        WheelAdapter adapter = new WheelAdapter(getActivity(), timeRanges);
        adapter.setTextSize(18);
        timeWheel.setViewAdapter(adapter);
        timeWheel.setVisibleItems(5);
    }

    public void onDateSelected(String renderedDate, Date actualDate) {
        SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        pickupDate = sqlDateFormat.format(actualDate);
    }

    @Override
    public void onPathReady(List<LatLng> path) {
        // A null path draws nothing and leaves the camera where it is.
        if (path != null) {
            try {
                // getResources throws IllegalStateException if the fragment is no longer attached
                // when the route arrives, and the catch below absorbs that.
                com.google.android.gms.maps.model.PolylineOptions rectLine = new com.google.android.gms.maps.model.PolylineOptions().width(10.0f).color(getResources().getColor(R.color.green_path));
                int i, size = path.size();
                for (i = 0; i < size; i++) {
                    rectLine.add(path.get(i));
                }
                map.addPolyline(rectLine);
                // Both views use zoom 15.5 and bearing 0, with tilt 25 at origin and 50 at
                // destination. The jump to origin is instant, and positionDest rides in
                // CameraCallback until that jump ends.
                CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
                CameraPosition positionSource = cameraPositionBuilder.target(origin).zoom(15.5f).bearing(0.0f).tilt(25.0f).build();

                cameraPositionBuilder = new CameraPosition.Builder();
                CameraPosition positionDest = cameraPositionBuilder.target(destination).zoom(15.5f).bearing(0.0f).tilt(50.0f).build();
                // animate to cameraposition

                animateCamera(CameraUpdateFactory.newCameraPosition(positionSource), new CameraCallback(this, positionDest), true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Steps one day at a time from startDate while strictly before endDate, adding an English
     * upper-cased "weekday, day month" label and the matching Date at each step. A 14-day span
     * therefore gives 14 pairs.
     */
    public String[] buildDateLabels(Date startDate, Date endDate) {
        List<String> labels = new ArrayList<String>();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        while (calendar.getTime().before(endDate)) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM", Locale.ENGLISH);
            String str = format.format(calendar.getTime()).toUpperCase();

            labels.add(str);
            this.dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return labels.toArray(new String[labels.size()]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so onCreateView can reuse it each time the view is
        // recreated.
        rootLayout = new PointerTrackingLayout(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the private field through reflection so that it is not leaked.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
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
        // requestRoute, called from onResume(), reads origin and destination, so they must be set before
        // onResume() runs.
        setupMap();

        // The arguments must carry the request, and its latitude and longitude strings must parse
        // as doubles, or this line throws.
        request = getArguments().getParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString());
        origin = new LatLng(Double.parseDouble(request.getOrigin().getAddress().getLat()),
                Double.parseDouble(request.getOrigin().getAddress().getLng()));

        destination = new LatLng(Double.parseDouble(request.getDestination().getAddress().getLat()),
                Double.parseDouble(request.getDestination().getAddress().getLng()));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Only btnEqpVan is handled here; every click first goes to the superclass handler
            // above.
            case R.id.btnEqpVan:
                submitSelection();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBanner(getString(R.string.desired_time));
        setBadge(0, R.string.ok_continue);

        // map stays set for the life of the fragment instance, so the route is requested only on
        // the first resume.
        if (map == null) {
            map = mapFragment.getMap();
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            requestRoute();
        }
        // Index 0 is not restored, which leaves the wheel on its starting item. A later index
        // saved by submitSelection is put back when the user returns.
        if (dateWheel != null && dateIndex > 0)
            dateWheel.setCurrentItem(dateIndex);
        if (timeWheel != null && timeIndex > 0)
            timeWheel.setCurrentItem(timeIndex);
    }

}

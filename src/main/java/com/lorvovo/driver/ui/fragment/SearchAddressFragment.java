/*
 * Lets the user type a place and pick one geocoded match. onCreateView builds the views and a
 * GeocodingLocation, onActivityCreated seeds the box from the "search" argument and runs a first
 * lookup, and each later edit runs another. Results reach SearchAddressHandler, which writes them
 * into addresses, feeds the AddressAdapter and updates list visibility. A tap hands the chosen
 * Address to the listener set by setListener and pops this fragment off the back stack.
 */
package com.lorvovo.driver.ui.fragment;

import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvovo.app.R;
import com.lorvovo.driver.listener.OnAddressFoundListener;
import com.lorvovo.driver.location.GeocodingLocation;
import com.lorvovo.driver.ui.adapter.AddressAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.pelvarel.utils.StringUtils;

public class SearchAddressFragment extends BaseCargoFragment implements TextWatcher {

    AddressAdapter addressAdapter;

    EditText searchInput;

    /**
     * Starts empty so the list stays hidden until the first result; SearchAddressHandler replaces
     * the whole array, and onItemClick indexes it by list position.
     */
    Address[] addresses = new Address[]{};

    ListView listView;
    SearchAddressHandler searchHandler;

    OnAddressFoundListener listener;

    View rootView;

    GeocodingLocation addressSearcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragmetn_search_location, container, false);
        searchInput = (EditText) rootView.findViewById(R.id.inputSearch);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        addressSearcher = new GeocodingLocation();
        return rootView;
    }

    /**
     * INVISIBLE keeps the list's space in the layout while there are no matches.
     */
    void updateListVisibility() {
        if (addresses.length == 0) {
            listView.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be set before an item is tapped, since onItemClick calls the listener directly.
     */
    public void setListener(OnAddressFoundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every edit starts a new lookup. Results come back through searchHandler, which is only set
     * in onActivityCreated.
     */
    @Override
    public void afterTextChanged(Editable s) {
        addressSearcher.lookupAddress(String.valueOf(s), getActivity(), searchHandler);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showBanner(getString(R.string.swipe_for_load));
        setBadge(0, R.string.ok_continue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String search = getArguments().getString("search");
        // A missing or empty argument becomes "", so the field and the first lookup both get an
        // empty query.
        if (StringUtils.isEmpty(search)) {
            search = "";
        }
        // The text is set before the watcher is added, so this seeding does not fire
        // afterTextChanged; the explicit lookup below covers it instead.
        searchInput.setText(search);
        searchInput.addTextChangedListener(this);
        searchHandler = new SearchAddressHandler(this);
        addressSearcher.lookupAddress(search, getActivity(), searchHandler);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The position matches addresses because SearchAddressHandler gives the adapter the same
        // array it stores here.
        Address address = addresses[position];
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        Log.i("SearchAddressFragment", "onItemClick: " + latLng.toString());
        listener.onAddressFound(address);
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBanner();
    }
}

/*
 * Shows one load as a bill-of-lading list and collects its signatures. onCreateView inflates the
 * layout, then onActivityCreated reads the "showTool" flag and the parcelable "load" from the
 * arguments and calls populateItems, which needs both rootView and load, so that order must hold.
 * populateItems fills items, the list shared with BOLAdapter, and openSignature starts
 * SignatureActivity for a row. onActivityResult then marks the returned row signed by its list
 * position. onResume sets the title banner, while onDetach and onDestroy use showTool to pick what
 * banner to leave behind.
 */
package com.lorvovo.driver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.app.R;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.activity.SignatureActivity;
import com.lorvovo.driver.ui.adapter.BOLAdapter;
import com.lorvovo.driver.ui.adapter.BOLItem;
import com.lorvovo.driver.ui.adapter.BOLSectionItem;
import com.lorvovo.driver.ui.adapter.IBOL;
import com.lorvovo.driver.helper.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class BOLFragment extends BaseCargoFragment {

    Bundle arguments;
    private View rootView;
    private int title;
    private Load load;
    /**
     * When true, onDetach and onDestroy show a history banner and clear the badge; when false they
     * hide the banner.
     */
    private boolean showTool;
    private ListView listView;
    BOLAdapter adapter;
    /**
     * Shared with BOLAdapter and indexed by the position a signature result carries, so rows must
     * keep their order once the adapter is set.
     */
    private List<IBOL> items = new ArrayList<>();

    private void populateItems() {
        // Each coordinate stays an empty string when the address or that value is missing; both
        // section headers get the same four values.
        String pickupLat = "";
        String pickupLng = "";
        String deliveryLat = "";
        String deliveryLng = "";
        // title is a string resource id from the arguments. It picks the address labels below and
        // is shown as the banner by onResume.
        title = getArguments().getInt("title");

        // rootView exists only after onCreateView, which is why populateItems is called from
        // onActivityCreated and not earlier.
        listView = (ListView) rootView.findViewById(R.id.listView);
        String loadId = this.load.getId();
        if (load.getOrigin().getAddress() != null && load.getOrigin().getAddress().getLat() != null) {
            pickupLat = load.getOrigin().getAddress().getLat();
        }

        if (load.getOrigin().getAddress() != null && load.getOrigin().getAddress().getLng() != null) {
            pickupLng = load.getOrigin().getAddress().getLng();
        }

        if (this.load.getDestination().getAddress() != null && this.load.getDestination().getAddress().getLat() != null) {
            deliveryLat = this.load.getDestination().getAddress().getLat();
        }

        if (this.load.getDestination().getAddress() != null && this.load.getDestination().getAddress().getLng() != null) {
            deliveryLng = this.load.getDestination().getAddress().getLng();
        }
        // Rows are added in display order and most are optional, so a row's position in items
        // depends on which fields this load has.
        items.add(new BOLSectionItem(getString(R.string.title_load_shipment), pickupLat, pickupLng, deliveryLat, deliveryLng, loadId));
        if (this.load.getId() != null) {
            items.add(new BOLItem(getString(R.string.bol), this.load.getId(), getString(R.string.title_load_shipment)));
        }

        if (this.load.getId() != null)
            items.add(new BOLItem("Load Number", this.load.getId(), getString(R.string.title_load_shipment)));

        if (this.load.getOrigin().getContact() != null && this.load.getOrigin().getContact().getContact_name() != null)
            items.add(new BOLItem("Shipper's Name", this.load.getOrigin().getContact().getContact_name(), getString(R.string.title_load_shipment)));

        if (this.load.getDestination().getContact() != null && this.load.getDestination().getContact().getContact_name() != null)
            items.add(new BOLItem("Contact Name", this.load.getDestination().getContact().getContact_name(), getString(R.string.title_load_shipment)));

        // Only R.string.load_pod gets the labels "Origin" and "Destination"; every other title
        // falls back to the shipper and receiver wording.
        switch (title) {
            case R.string.load_pod:
                addAddressItems("Origin", "Destination");
                break;
            default:
                addAddressItems("Shipper's Address", "Receiver's Address");
                break;
        }

        if (this.load.getDestination().getContact() != null && this.load.getDestination().getContact().getContact_phone() != null)
            items.add(new BOLItem(getString(R.string.contact_phone), this.load.getDestination().getContact().getContact_phone(), getString(R.string.title_load_shipment)));

        if (this.load.getOrigin().getContact() != null && this.load.getOrigin().getContact().getContact_email() != null)
            items.add(new BOLItem(getString(R.string.sipper_email), this.load.getOrigin().getContact().getContact_email(), getString(R.string.title_load_shipment)));

        if (this.load.getOrigin().getContact() != null && this.load.getOrigin().getContact().getContact_phone() != null)
            items.add(new BOLItem("Shipper's Phone", this.load.getOrigin().getContact().getContact_phone(), getString(R.string.title_load_shipment)));

        if (this.load.getTotal_weight() != null)
            items.add(new BOLItem("Total Weight (lbs)", this.load.getTotal_weight(), getString(R.string.title_load_shipment)));

        if (this.load.getTotal_units() != null)
            items.add(new BOLItem(getString(R.string.total_units), this.load.getTotal_units(), getString(R.string.title_load_shipment)));

        if (this.load.getFreight_description() != null)
            items.add(new BOLItem("Freight Description", this.load.getFreight_description(), getString(R.string.title_load_shipment)));

        // The departure row needs a pickup date plus either both window ends or a single pickup
        // time; the window wins when both exist, and with neither no row is added.
        if (this.load.getPickup_date() != null) {
            String diffTime;
            if (this.load.getPickup_time_to() != null && this.load.getPickup_time_from() != null) {
                // For example, a window from "08:00" to "10:00" gives "08:00 - 10:00, " followed
                // by the pickup date rewritten from yyyy-MM-dd into MMM d, yyyy form.
                diffTime = this.load.getPickup_time_from() + " - " + this.load.getPickup_time_to();
                diffTime += ", " + FormatHelper.reformatDate("yyyy-MM-dd", "MMM d, yyyy", this.load.getPickup_date());
                items.add(new BOLItem(getString(R.string.depart_time), diffTime, getString(R.string.title_load_shipment)));
            } else if (this.load.getPickup_time() != null) {
                diffTime = this.load.getPickup_time() + ", " + FormatHelper.reformatDate("yyyy-MM-dd", "MMM d, yyyy", this.load.getPickup_date());
                items.add(new BOLItem(getString(R.string.depart_time), diffTime, getString(R.string.title_load_shipment)));
            }
        }
        if (this.load.getApprox_delivery_date() != null) {
            String diffTime;
            // Without a delivery time the approximate date is shown as stored; it is reformatted
            // only in the time-prefixed form.
            diffTime = load.getApprox_delivery_date();

            if (this.load.getDelivery_time() != null) {
                diffTime = load.getDelivery_time() + ", " + FormatHelper.reformatDate("yyyy-MM-dd", "MMM d, yyyy", diffTime);
            }
            items.add(new BOLItem(getString(R.string.delivery_time), diffTime, getString(R.string.title_load_shipment)));
        }

        // Signature rows appear only for BOL loads, under their own header. Each status is parsed
        // from the signature detail string, the same field onActivityResult sets to "1" once that
        // party signs, so those strings must hold integers.
        if (this.load.isBOL()) {
            items.add(new BOLSectionItem(getString(R.string.title_signature), pickupLat, pickupLng, deliveryLat, deliveryLng, loadId));
            items.add(new BOLItem("Shipper", getString(R.string.title_signature), Integer.parseInt(this.load.getSignature_details().getShipper())));
            items.add(new BOLItem("Carrier", getString(R.string.title_signature), Integer.parseInt(this.load.getSignature_details().getCarrier())));
            items.add(new BOLItem("Receiver", getString(R.string.title_signature), Integer.parseInt(this.load.getSignature_details().getReceiver())));
        }

        // The adapter wraps the same items object, so changes made to rows in onActivityResult
        // show after notifyDataSetChanged.
        adapter = new BOLAdapter(getActivity(), items, this);
        listView.setAdapter(adapter);
    }

    /**
     * Adds the two address rows under the labels the caller chooses. Each row is skipped when
     * there is no short address.
     */
    private void addAddressItems(String origin, String destination) {
        if (this.load.getOrigin().getAddress() != null && this.load.getOrigin().getAddress().getShortAddress() != null)
            items.add(new BOLItem(origin, this.load.getOrigin().getAddress().getShortAddress(), getString(R.string.title_load_shipment)));

        if (this.load.getDestination().getAddress() != null && this.load.getDestination().getAddress().getShortAddress() != null)
            items.add(new BOLItem(destination, this.load.getDestination().getAddress().getShortAddress(), getString(R.string.title_load_shipment)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_bol, container, false);
        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing, not even a refresh.
        if (data != null) {
            String userType = data.getStringExtra("mImgUserType");
            // -1 is the default when "position" is missing; it skips the row update, but the list
            // is still refreshed below.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                IBOL ibol = items.get(position);
                if (!ibol.isSectionHeader()) {
                    BOLItem bolItem = (BOLItem) ibol;
                    // A row is marked signed only when its title and the returned user type name
                    // the same party, ignoring case; e.g. "carrier" returned for the row titled
                    // "Carrier" sets its status to 1 and the carrier signature detail to "1",
                    // while a mismatch leaves both unchanged.
                    if (bolItem.title.equalsIgnoreCase("shipper") && userType.equalsIgnoreCase("shipper")) {
                        bolItem.status = 1;
                        load.getSignature_details().setShipper("1");
                    }
                    if (bolItem.title.equalsIgnoreCase("receiver") && userType.equalsIgnoreCase("receiver")) {
                        bolItem.status = 1;
                        load.getSignature_details().setReceiver("1");
                    }
                    if (bolItem.title.equalsIgnoreCase("carrier") && userType.equalsIgnoreCase("carrier")) {
                        bolItem.status = 1;
                        load.getSignature_details().setCarrier("1");
                    }
                }

            }
            adapter.notifyDataSetChanged();

            System.out.println("request" + requestCode);
        }
    }

    /**
     * Starts SignatureActivity with request code 1201 so the result returns to onActivityResult,
     * which reads the party back under "mImgUserType" and the row under "position".
     */
    public void openSignature(String userType, String loadId, List<IBOL> items, int position) {
        Bundle mBundle = new Bundle();
        mBundle.putString("img_user_type", userType);
        mBundle.putString("load_id", loadId);
        mBundle.putInt("position", position);

        Intent intent = new Intent(getActivity(), SignatureActivity.class).putExtras(mBundle);
        startActivityForResult(intent, 1201);
    }

    @Override
    public void onDetach() {
        Log.d("isShowTool", "onDetach " + showTool);
        // showTool decides whether leaving this screen restores the BOL/POD history banner or
        // removes the banner entirely.
        if (!showTool) {
            hideBanner();
        } else {
            showBanner(getString(R.string.bol_pod_history));
            setBadge(0, R.string.single_space);
        }
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arguments = getArguments();
        showTool = arguments.getBoolean("showTool", false);
        Log.d("isShowTool", "onCreateView " + showTool);
        // load must be present; populateItems reads it, its origin and its destination without
        // null checks.
        load = arguments.getParcelable("load");
        populateItems();
    }


    /**
     * The host must be a HomeActivity for the cast below. title was set by populateItems during
     * onActivityCreated, which runs before onResume, so the banner text is available here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setupToolbarNavigation();
        showBanner(getString(title));
        setBadge(0, R.string.single_space);
    }

    /**
     * Mirrors onDetach, but restores the POD history banner instead.
     */
    @Override
    public void onDestroy() {
        Log.d("isShowTool", "onDestroy " + showTool);
        if (!showTool) {
            hideBanner();
        } else {
            showBanner(getString(R.string.pod_history));
            setBadge(0, R.string.single_space);
        }
        super.onDestroy();
    }


}

/*
 * Applies geocoding results to its SearchAddressFragment. Only messages with what == 1 are
 * handled: their "address" array replaces the fragment's addresses, and the list is then shown or
 * hidden by count.
 */
package com.lorvovo.driver.ui.fragment;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorvovo.driver.ui.adapter.AddressAdapter;

class SearchAddressHandler extends Handler {

    final SearchAddressFragment fragment;

    SearchAddressHandler(SearchAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                fragment.addresses = (Address[]) bundle.getParcelableArray("address");
                for (Address address : fragment.addresses) {
                    System.out.println(address);
                }

                // The adapter is made once, on the first result; later results only swap the array
                // inside it.
                if (fragment.addressAdapter == null) {
                    fragment.addressAdapter = new AddressAdapter(fragment.getActivity(), fragment.addresses);
                    fragment.listView.setAdapter(fragment.addressAdapter);
                }
                fragment.addressAdapter.setAddresses(fragment.addresses);

                fragment.updateListVisibility();
                break;
        }
    }
}

/*
 * Shows geocoder Address results as list rows, each row's text being every address line on its own
 * line followed by the country name. getView builds rows with a holder cached in the view tag. The
 * row count and row data both come from the addresses array, which setAddresses can swap before
 * asking the list to refresh.
 */
package com.lorvovo.driver.ui.adapter;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvovo.app.R;

public class AddressAdapter extends ArrayAdapter<Address> {

	private Context context;
	private LayoutInflater inflater;
	private Address[] addresses;

	public AddressAdapter(Context context, Address[] addresses) {
		super (context, 0, addresses);
		this.context =  context;
		this.addresses = addresses;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the shown addresses and refreshes the list.
	 *
	 * @param addresses the addresses to show
	 */
	public void setAddresses(Address[] addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count comes from whichever array was set last, by the constructor or by
		// setAddresses.
		return addresses.length;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// A fresh row is inflated and its text view cached in a holder stored as the tag; a
		// recycled row reuses that holder and skips the lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_search_location, null, true);
			holder = new AddressViewHolder();
			holder.addressView = (TextView) convertView.findViewById(R.id.tvLoaction);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		Address address = addresses[position];
		StringBuilder builder = new StringBuilder();
		for (int i=0; i<=address.getMaxAddressLineIndex(); i++) {
			builder.append(address.getAddressLine(i)).append("\n");
		}
		builder.append(address.getCountryName());
		holder.addressView.setText(builder.toString());
		
		return convertView;
	}

	
}

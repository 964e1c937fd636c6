package com.lorvovo.driver.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvovo.app.R;

import java.io.IOException;
import java.util.Locale;

/**
 * Thread to fetch address from location name in form
 */
class GeocodingThread extends Thread {

	final GeocodingLocation owner;
	final Context context;final String locationName;
	final Handler handler;
	
	/**
	 * Desc - Set thread parameters
	 * @param geocodingLocation object
	 * @param context of activity or application from where we are executing this class
	 * @param locationName for which address has to be fetched
	 * @param handler for callback to run on UI thread after fetching address
	 */
	GeocodingThread(GeocodingLocation geocodingLocation, Context context,
			String locationName, Handler handler) {
		super();
		owner = geocodingLocation;
		this.context = context;
		this.locationName = locationName;
		this.handler = handler;
	}
	
	public void run() {
		Log.d("run", "dfgfhf");
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		double latitude = 0.0d;
		double longitude = 0.0d;
		try {
			owner.addresses = geocoder.getFromLocationName(locationName, 5); // Here 5 represents the max
			// number of location results to return
			if (owner.addresses != null) {
				owner.addressArray = owner.addresses.toArray(new Address[owner.addresses.size()]);
				System.out.println(owner.addressArray);
			}
		} catch (IOException e) {
			Log.e("GeocodingLocation", "Unable to connect to Geocoder", e);
		} finally {
			// This runs in finally, so the handler always gets exactly one message, even after an
			// IOException.
			Message message = Message.obtain();
			message.setTarget(handler);
			if (latitude != 0.0
					&& longitude != 0.0) {
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putParcelableArray("address", owner.addressArray);
				message.setData(bundle);

			} else {
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("address", "Address: " + locationName + "\n" + context.getString(R.string.unable_to_find));
				// Using the same key replaces the string just added, so receivers read "address"
				// as a Parcelable array.
				bundle.putParcelableArray("address", owner.addressArray);
				message.setData(bundle);
			}
			message.sendToTarget();

		}
	}
}

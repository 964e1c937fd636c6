package com.lorvovo.driver.location;

import android.content.Context;
import android.location.Address;
import android.os.Handler;

import java.util.List;

/**
 * The GeocodingLocation class provides addresses for a location name
 *	using the Android Geocoder on a background thread
 */
public class GeocodingLocation {
	private final String logTag = "GeocodingLocation";
	List<Address> addresses;
	/**
	 * Starts empty, not null, so receivers get an empty array when nothing is found.
	 */
	Address[] addressArray = new Address[] {};

	/**
	 * Desc - Fetch address from location Name and Execute code after fetching address asyncronously in a callback handler
	 * @param locationName name of location for which we need address details
	 * @param context Application or Activity context
	 * @param handler for callback to run on UI thread
	 */
	public void lookupAddress(String locationName, Context context, Handler handler) {
		// Returns at once. The fields above are filled on the worker thread, and the handler is
		// then messaged.
		Thread thread = new GeocodingThread(this, context, locationName, handler);
		thread.start();
	}
}

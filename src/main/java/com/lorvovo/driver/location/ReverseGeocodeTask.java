package com.lorvovo.driver.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.lorvovo.driver.listener.OnAddressChosenListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Async task to fetch address from current location asynchronously
 */
public class ReverseGeocodeTask extends AsyncTask {
	Geocoder geocoder;

	LatLng latLng;
	
	OnAddressChosenListener listener;
	
	/**
	 * Desc - Set the async task paramters
	 * @param context parent component context
	 * @param listener object of callback to send location details to
	 * @param latLng current coordinates from which we need the address details
	 */
	public ReverseGeocodeTask(Context context, OnAddressChosenListener listener, LatLng latLng) {
		// The Geocoder is created on the calling thread and used later in doInBackground.
		geocoder = new Geocoder(context, Locale.getDefault());

		this.listener = listener;
		this.latLng = latLng;
	}

	/**
	 * Asks for one result only. Returns null when there is no match or any exception is thrown,
	 * including a null latLng.
	 */
	protected Address reverseGeocode(Address... args) {
		Address addr = null;
		try {
			List<android.location.Address> addresses = geocoder
					.getFromLocation(latLng.latitude, latLng.longitude, 1);
			if (addresses != null && addresses.size() > 0)
				addr = addresses.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addr;
	}

	 /**
     * Passes the address found by {@link #reverseGeocode(Address...)} to the listener, if any.
     *
     * @param address the found address, or null if the lookup failed
     */
	protected void deliverResult(Address address) {
		 // A null listener is allowed, and the result is then dropped.
		 if (listener != null){
	        	listener.onAddressChosen(address);     
	        }
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return reverseGeocode();
	}
	
	 /**
	  * Runs on the main thread, so the listener is called there. It is not called if the task is
	  * cancelled.
	  */
	 protected void onPostExecute(Object result) {
		 deliverResult((Address)result);
	    }
	
}

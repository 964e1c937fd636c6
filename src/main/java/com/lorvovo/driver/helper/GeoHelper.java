/*
 * Geocoding and Play services helpers. getAddressText reverse geocodes a coordinate to text like
 * "Locality, AdminArea, PostalCode", returning an empty string when no address is found;
 * isPlayServicesAvailable checks Google Play services and, for a recoverable error, shows the
 * system error dialog.
 */
package com.lorvovo.driver.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoHelper
{

	public static String getAddressText(Context context,
	                                    double latitude, double longitude)
	{
		String addressString = "";
		List<Address> addressesList = new ArrayList<>();

		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		try
		{

			// At most one result is requested; on IOException the list stays empty.
			addressesList = geocoder.getFromLocation(latitude, longitude, 1);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			addressString = addressesList.size() > 0 ? addressesList.get(0).getLocality() + ", "
					+ addressesList.get(0).getAdminArea() : "";

		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		try
		{
			// With an empty list, get(0) throws and the catch keeps the text unchanged.
			if (addressesList.get(0).getPostalCode() != null)
			{
				addressString = addressString + ", " + addressesList.get(0).getPostalCode();
			}
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		return addressString;
	}

	/**
	 * Shows error in case of unavailability of services needed for the app's functionality.
	 * @param context activity context
	 */
	public static boolean isPlayServicesAvailable(Context context)
	{
		int errorCode;
		errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// 0 means the services are available
		if (errorCode != ConnectionResult.SUCCESS)
		{
			if (GooglePlayServicesUtil.isUserRecoverableError(errorCode))
			{
				// The context is cast to Activity here, so callers must pass an Activity whenever
				// the error can be resolved by the user; 256 is the request code the dialog
				// reports back with.
				GooglePlayServicesUtil.getErrorDialog(errorCode, (Activity) context, 256).show();
			}
			return false;
		}
		return true;
	}

}

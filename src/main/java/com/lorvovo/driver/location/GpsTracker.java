package com.lorvovo.driver.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * This class tracks the device current location
 */
public class GpsTracker extends Service implements LocationListener {
	private final Context context;

	/**
	 * Both flags are read once, in startTracking.
	 */
	boolean gpsEnabled = false;
	boolean networkEnabled = false;

	/**
	 * True when a provider was enabled at start, even if no fix was found.
	 */
	boolean locationAvailable = false;
	
	Location lastLocation;
	double latitude;
	double longitude;
	
	protected LocationManager locationManager;
	
	/**
	 * Desc - Start tracking current location of device as per given context
	 * @param context This is application or activity context as per the context of code using GpsTracker
	 */
	public GpsTracker(Context context) {
		this.context = context;
		startTracking();
	}

	/**
	 * Desc - Start tracking last location from GPS or network provider
	 * @return last known location of device
	 */
	public Location startTracking() {
		// Any failure is swallowed and null is returned, including a SecurityException when
		// location permission is missing.
		try {
			locationManager = (LocationManager) context
					.getSystemService(LOCATION_SERVICE);
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (gpsEnabled || networkEnabled) {
				this.locationAvailable = true;
				if (networkEnabled) {
					// Updates come at most every 60000 ms (one minute) and after at least 10 m of
					// movement.
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 1000 * 60, 10,
							this);
					Log.d("Network", "Network");
					if (locationManager != null) {
						lastLocation = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (lastLocation != null) {
							latitude = lastLocation.getLatitude();
							longitude = lastLocation.getLongitude();
						}
					}
				}
				// GPS is used only when the network provider gave no last known fix.
				if (gpsEnabled && lastLocation == null) {
					locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 1000 * 60, 10, this);
					Log.d("GPS Enabled", "GPS Enabled");
					if (locationManager != null) {
						lastLocation = locationManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (lastLocation != null) {
							latitude = lastLocation.getLatitude();
							longitude = lastLocation.getLongitude();
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastLocation;
	}

	/**
	 * Desc - Get current latitude of device
	 * @return current latitude
	 */
	public double getLatitude() {
		// Returns 0.0 when no fix was ever found. lastLocation changes only in startTracking, so
		// call it again to refresh.
		if (lastLocation != null) {
			latitude = lastLocation.getLatitude();
		}
		return latitude;
	}

	/**
	 * Desc - Get current longitude of device
	 * @return current longitude
	 */
	public double getLongitude() {
		if (lastLocation != null) {
			longitude = lastLocation.getLongitude();
		}

		return longitude;
	}

	/**
	 * Desc - Checks if a location provider was enabled when tracking started
	 * @return true if GPS or network provider is enabled
	 */
	public boolean isLocationAvailable() {
		return this.locationAvailable;
	}

	/**
	 * Desc - Stop tracking of device location
	 */
	public void stopTracking(){
		if(locationManager != null){
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {	
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}

/*
 * Acts as the app-wide holder for shared services and state: a request manager with an image
 * cache, a push registrar, the user and favorite-lane table definitions, an analytics tracker and
 * preferences. The signed-in user is kept in a static field so that the static getAuthHeaders can
 * build a Basic credential from it. loadUserInfo fills it from UserInfoTable, and clearUserInfo
 * empties both the table and the cache. A Google API client passed in through setApiClient drives
 * the connection callbacks, and onConnected turns the last fused location into the static address
 * text.
 */
package com.lorvovo.driver.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.lorvovo.driver.database.UserInfoTable;
import com.lorvovo.driver.gcm.GcmRegistrar;
import com.lorvovo.driver.helper.AppPreferences;
import com.lorvovo.driver.helper.GeoHelper;
import com.lorvovo.driver.persistence.UserInfo;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.pelvarel.app.BaseApplication;
import com.pelvarel.db.DatabaseHelper;
import com.pelvarel.net.request.RequestConfig;
import com.pelvarel.net.request.RequestManager;

import java.util.HashMap;

/**
 * Custom application class for managing shared preferences and instances
 */
public class CargoApplication extends BaseApplication implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Must be set through setApiClient before any connection callback runs, because updateLocation
	 * and onConnectionSuspended both use it directly.
	 */
	public GoogleApiClient apiClient;
	
	/**
	 * Null means no user is loaded, and getAuthHeaders then returns an empty map.
	 */
	private static UserInfo userInfo;
	
	private Location lastLocation;
	
	private GcmRegistrar pushRegistrar;
	
	/**
	 * Written only by updateLocation, and only when both coordinates are nonzero, so it keeps its
	 * old value or stays null otherwise.
	 */
	public static String address = null;
	
	private UserInfoTable userInfoTable;
	
	private static GoogleAnalytics analytics;
   	private static Tracker tracker;
	
	public static int getVersionCode(Context context) {
	    
		try {
	        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).
	                versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // Turns the checked lookup failure into an unchecked exception, so callers need no try
	        // block.
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}

  	public static Tracker getTracker()
	{
	 return tracker;
	}
	
	public static HashMap<String, String> getAuthHeaders(){
		HashMap<String, String> headers = new HashMap<String, String>();
		if (userInfo != null){
			// With MC number "123" and phone "555", the encoded text is "123:555" in Base64;
			// NO_WRAP keeps a trailing newline out of the header value.
			headers.put("Authorization", "Basic " + Base64.encodeToString((userInfo.getMc_number() + ":" + userInfo.getPhone_number()).getBytes(), Base64.NO_WRAP));
		}	
		return headers;
	}

	private void updateLocation() {
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
		if (lastLocation != null) {
			double latitude = lastLocation.getLatitude();
			double longitude = lastLocation.getLongitude();
			Log.d("CargoApplication", "Lat=" + latitude);
			Log.d("CargoApplication", "Lng=" + longitude);
			// A fix with either coordinate exactly 0.0 is skipped, so no address lookup runs for
			// it.
			if (latitude != 0.0 && longitude != 0.0) {
				address = GeoHelper.getAddressText(getBaseContext(), latitude,
						longitude);
			}
		}
	}

	/**
	 * Desc - Initialize request manager, database tables, signed in user and analytics tracker
	 */
	@Override
	protected void initialize() {
		//Initialize RequestManager with image cache directory
		RequestManager.initializeWith(getApplicationContext(), new RequestConfig("data/data/chargochief/pics", 5242880, 4));
		
		pushRegistrar = new GcmRegistrar(this);
		
		//Create tables
		DatabaseHelper.createQueries
				.add("create table IF NOT EXISTS USER_INFO_TABLE(_sn integer primary key autoincrement, phone_number text , email text , dl_number text , name text , dl_img_file text , rating varchar, mc_number text , profile_img_file text , equipment_type text , modifiedDate text , is_verified_with_carrier integer default 0, driver_id text)");
		DatabaseHelper.createQueries
				.add("create table IF NOT EXISTS FAVORITE_LANE_TABLE(_sn integer primary key, from_location text , to_location text )");
		userInfoTable =  new UserInfoTable(this);
		// loadUser reads the table once here to check for a row, and loadUserInfo reads it again
		// if the static user is still null.
		if (userInfoTable.loadUser() != null){
			loadUserInfo();
		}
		analytics = GoogleAnalytics.getInstance(this);
		analytics.getLogger().setLogLevel(0);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		updateLocation();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		Log.d("CargoApplication", result.toString());
	}

	public void setApiClient(GoogleApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
		// Reconnects with the same client that was stored earlier; no retry limit is applied.
		apiClient.connect();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	/**
	 * An already loaded user is never replaced, so a newly saved row shows up only after
	 * clearUserInfo resets the cache.
	 */
	public void loadUserInfo(){
		if (userInfoTable == null){
			userInfoTable = new UserInfoTable(this);
		}
		if (userInfo == null){
			userInfo = userInfoTable.loadUser();
		}
	}
	
	/**
	 * If the table was never created, only the in-memory user is dropped.
	 */
	public void clearUserInfo(){
		if (userInfoTable != null){
			userInfoTable.deleteAll();
		}
		userInfo = null;
	}
	
	private AppPreferences prefs = null;
	
	/**
	 * Returns null until onCreate has built the preferences.
	 */
	public AppPreferences getPreferences(){
		if (prefs != null){
			return prefs;
		}	
		return null;
	}

	public String getPushToken() {
		// pushRegistrar is created in initialize, so this call depends on initialize having run
		// first.
		return pushRegistrar.getRegistrationId(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = AppPreferences.getInstance(getBaseContext(), "lorvovo", Context.MODE_PRIVATE);
		Log.i("CargoApplication", "Preference Created.");
	}
}

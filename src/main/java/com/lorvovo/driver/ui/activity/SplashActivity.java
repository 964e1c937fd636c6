/*
 * Starts the location client only when Play services are present, then always starts
 * SplashNavigationThread, so the app moves on whether or not location is available.
 */
package com.lorvovo.driver.ui.activity;

import android.os.Bundle;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.helper.GeoHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Launcher screen. It starts the app's location client, then SplashNavigationThread waits
 * splashDelayMillis and opens the sign-in or the home screen.
 */
public class SplashActivity extends CargoBaseActivity {

	/**
	 * How long the splash screen shows; SplashNavigationThread sleeps this long before moving on.
	 */
	public static long splashDelayMillis = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The application takes the connection callbacks; once connected it fills
		// CargoApplication.address, which the origin screen shows.
		if (GeoHelper.isPlayServicesAvailable(this)) {
			CargoApplication application = getCargoApplication();
			// Built against this activity but kept from here on by the application, which outlives
			// the splash screen.
			GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(application)
					.addOnConnectionFailedListener(application)
					.addApi(LocationServices.API)
					.build();
			application.setApiClient(apiClient);
			apiClient.connect();
		}

		// Started once connect returns. connect only begins connecting, so the splash delay runs
		// alongside the connection.
		new SplashNavigationThread(this).start();
	}
}

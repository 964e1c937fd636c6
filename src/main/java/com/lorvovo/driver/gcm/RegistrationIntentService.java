/*
 * Fetches a cloud messaging token on a worker thread: onHandleIntent asks InstanceID for a token
 * scoped to the sender id from resources, and saveRegistrationId stores it with the app version
 * code in a private preferences file named after this class, separate from the default preferences
 * holding "sentTokenToServer".
 */
package com.lorvovo.driver.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.PrefKeys;

import java.io.IOException;

public class RegistrationIntentService extends IntentService
{

	/**
	 * The system instantiates the service through this public no-argument constructor; the string
	 * names the worker thread.
	 */
	public RegistrationIntentService()
	{
		super("RegIntServ");
	}

	public RegistrationIntentService(String name)
	{
		super(name);
	}

	// notification topics
	private static final String[] DEFAULT_TOPICS =
	{"global"};

	private void saveRegistrationId(Context context, String regId)
	{
		// Readers of the token must open this file by the class's simple name, not the default
		// preferences.
		final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
				RegistrationIntentService.class.getSimpleName(),
				Context.MODE_PRIVATE);
		int appVersion = CargoApplication.getVersionCode(context);

		Log.i("RegIntServ", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PrefKeys.REGISTRATION_ID.toString(), regId);
		editor.putInt(PrefKeys.APP_VERSION.toString(), appVersion);
		editor.apply();
	}


	@Override
	protected void onHandleIntent(Intent intent)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		InstanceID instanceID = InstanceID.getInstance(this);
		try
		{
			// getToken blocks on the network, which IntentService allows because onHandleIntent
			// runs off the main thread.
			String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);

			Log.i("RegIntServ", "toknn received");
			saveRegistrationId(getApplicationContext(), token);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
	}
}

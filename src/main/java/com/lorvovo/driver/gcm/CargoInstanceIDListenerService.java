package com.lorvovo.driver.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.b;

public class CargoInstanceIDListenerService extends b
{
	/**
	 * Starts RegistrationIntentService so a token is fetched and saved again.
	 */
	@Override
	public void a()
	{
		Log.i("CrgInstncIDLstnrSrvc", "onTokenRefresh received");
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}
}

/*
 * Responds to an instance ID token refresh by starting RegistrationIntentService, which requests a
 * new token and stores it.
 */
package com.lorvovo.driver.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class CargoInstanceIDListenerService extends InstanceIDListenerService
{
	@Override
	public void onTokenRefresh()
	{
		Log.i("CrgInstncIDLstnrSrvc", "onTokenRefresh received");
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}
}

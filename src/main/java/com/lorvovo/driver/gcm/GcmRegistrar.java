/*
 * Decides at app start whether a push registration is needed. The constructor reads the stored id
 * and, when it is empty, starts RegistrationIntentService to get and store a new one.
 */
package com.lorvovo.driver.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.PrefKeys;

/**
 * Reads the push registration id that RegistrationIntentService stored, and starts that service
 * when the app starts without a current one.
 */
public class GcmRegistrar
{

	public GcmRegistrar(CargoApplication application)
	{
		if (getRegistrationId(application).isEmpty())
		{
			application.startService(new Intent(application, RegistrationIntentService.class));
		}
	}

	/**
	 * Reads the preference file RegistrationIntentService writes.
	 *
	 * @return the stored id, or "" when none is stored or it was stored by another app version
	 */
	public String getRegistrationId(Context context)
	{
		// The file name is RegistrationIntentService's simple class name, so renaming that class
		// would point this read at an empty file.
		final SharedPreferences prefs = context.getSharedPreferences(
				RegistrationIntentService.class.getSimpleName(), Context.MODE_PRIVATE);
		// Integer.MIN_VALUE is the default when no version was saved. A token saved under version
		// 3 reads as "" once the app is at version 4, so a fresh one is requested.
		int registeredVersion = prefs.getInt(PrefKeys.APP_VERSION.toString(), Integer.MIN_VALUE);
		if (registeredVersion != CargoApplication.getVersionCode(context))
		{
			return "";
		}
		return prefs.getString(PrefKeys.REGISTRATION_ID.toString(), "");
	}
}

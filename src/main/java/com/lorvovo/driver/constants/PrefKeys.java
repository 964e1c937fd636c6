package com.lorvovo.driver.constants;

/**
 * Keys of stored preferences, used through toString().
 */
public enum PrefKeys
{
	/**
	 * The GCM registration token.
	 */
	REGISTRATION_ID,
	/**
	 * The app version code the token was saved under.
	 */
	APP_VERSION;
}

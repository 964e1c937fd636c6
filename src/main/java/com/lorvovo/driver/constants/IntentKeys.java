package com.lorvovo.driver.constants;

/**
 * Keys of intent extras and fragment arguments, used through toString().
 */
public enum IntentKeys
{
	/**
	 * Drawer item text naming the fragment HomeActivity opens.
	 */
	HOME_ACTIVITY_FRAGMENT,
	/**
	 * The SearchRequest passed along the search screens.
	 */
	SWIPE_FOR_LOAD_REQUEST;
}

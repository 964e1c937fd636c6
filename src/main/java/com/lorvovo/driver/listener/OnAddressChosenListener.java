package com.lorvovo.driver.listener;

import android.location.Address;

/**
 * Same shape as OnAddressFoundListener; a class implementing both gets two separate callbacks.
 */
public interface OnAddressChosenListener
{
	/**
	 * Callback to get the chosen address
	 *
	 * @param address chosen address
	 */
	void onAddressChosen(Address address);
}

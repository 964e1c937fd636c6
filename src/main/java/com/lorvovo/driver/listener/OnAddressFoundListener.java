/*
 * Callback that receives an Address once one has been found.
 */
package com.lorvovo.driver.listener;

import android.location.Address;

public interface OnAddressFoundListener
{
	void onAddressFound(Address address);
}

/*
 * Callback with no arguments, invoked when a swipe is canceled.
 */
package com.lorvovo.driver.listener;

public interface OnSwipeCanceledListener
{
	void onSwipeCanceled();
}

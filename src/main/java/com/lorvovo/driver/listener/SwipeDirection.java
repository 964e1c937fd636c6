package com.lorvovo.driver.listener;

/**
 * The directions a user can swipe.
 */
public enum SwipeDirection
{
	/**
	 * TOP also tags the progress report sent when a released card goes back to its place.
	 */
	LEFT,
	RIGHT,
	TOP,
	BOTTOM;
}

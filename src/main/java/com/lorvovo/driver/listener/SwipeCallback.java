package com.lorvovo.driver.listener;

/**
 * Callback interface to listen to important swipe events
 */
public interface SwipeCallback
{
	/**
	 * Called when a item was swiped to the left.
	 */
	void onItemSwipedLeft(Object item);

	/**
	 * Called when a item was swiped to the right
	 */
	void onItemSwipedRight(Object item);

	/**
	 * Called when a item was restored.
	 */
	void onItemRestored(Object item);

	/**
	 * Called while a card is dragged and when it is released.
	 *
	 * @param progress -1 past the left threshold, 1 past the right threshold, linear in between;
	 *                 0 when a released card returns to its place
	 * @param dir      swipe direction
	 */
	void onSwipeProgress(float progress, SwipeDirection dir);

	/**
	 * Called when a item is tapped.
	 */
	void onItemTapped(Object item);

	/**
	 * Called after the swipe-out animation of a card has ended.
	 */
	void onSwipeFinished(SwipeDirection dir);
}

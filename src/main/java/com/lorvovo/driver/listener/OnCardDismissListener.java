package com.lorvovo.driver.listener;

/**
 * Callback with no arguments; the receiver is not told which card was dismissed.
 */
public interface OnCardDismissListener
{
	/**
	 * This method notifies that a card's been dismissed.
	 */
	void onCardDismissed();
}

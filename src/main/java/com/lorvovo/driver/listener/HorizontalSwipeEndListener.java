/*
 * Runs when a card's horizontal swipe-out animation ends: for LEFT or RIGHT it reports the swiped
 * item and then the finished swipe to the card's callback, and in every case clears the card's
 * animating flag.
 */
package com.lorvovo.driver.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HorizontalSwipeEndListener extends AnimatorListenerAdapter
{
	final SwipeCardTouchListener card;
	final SwipeDirection direction;

	HorizontalSwipeEndListener(SwipeCardTouchListener card, SwipeDirection direction)
	{
		this.card = card;
		this.direction = direction;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// this only work's when a item has actually been swiped away.
		switch (direction)
		{
			case LEFT:
				card.callback.onItemSwipedLeft(card.item);
				card.callback.onSwipeFinished(SwipeDirection.LEFT);
				break;
			case RIGHT:
				card.callback.onItemSwipedRight(card.item);
				card.callback.onSwipeFinished(SwipeDirection.RIGHT);
				break;
			default:
				break;
		}
		card.animating = false;
	}
}

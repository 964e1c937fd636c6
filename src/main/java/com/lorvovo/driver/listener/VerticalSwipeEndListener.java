/*
 * Runs when a card's vertical animation, set up by animateTo with horizontal false, ends: for LEFT
 * or RIGHT it reports the finished swipe before the swiped item, the reverse of the horizontal
 * listener, then clears the card's animating flag.
 */
package com.lorvovo.driver.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class VerticalSwipeEndListener extends AnimatorListenerAdapter
{
	final SwipeCardTouchListener card;
	final SwipeDirection direction;

	VerticalSwipeEndListener(SwipeCardTouchListener card, SwipeDirection direction)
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
				card.callback.onSwipeFinished(SwipeDirection.LEFT);
				card.callback.onItemSwipedLeft(card.item);
				break;
			case RIGHT:
				card.callback.onSwipeFinished(SwipeDirection.RIGHT);
				card.callback.onItemSwipedRight(card.item);
				break;
			default:
				break;
		}
		card.animating = false;
	}
}

/*
 * Picks the axis with the larger movement; a fling counts only when both its distance and its
 * speed on that axis exceed 100.
 */
package com.lorvovo.driver.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detects swipe direction and invokes the corresponding method of the listener.
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final SwipeListener listener;
	// threshold of being considered a swipe
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	SwipeGestureListener(SwipeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Returning true for the down event lets GestureDetector go on to report the fling.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		boolean result = false;
		try
		{
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			// E.g. diffX 150, diffY 40 and velocityX 300 call onSwipeRight; diffX 80 calls
			// nothing, since 80 is not above 100.
			if (Math.abs(diffX) > Math.abs(diffY))
			{
				if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
				{
					if (diffX > 0)
					{
						listener.onSwipeRight();
					}
					else
					{
						listener.onSwipeLeft();
					}
				}
			}
			else if (Math.abs(diffY) > SWIPE_THRESHOLD
					&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
			{
				if (diffY > 0)
				{
					listener.onSwipeBottom();
				}
				else
				{
					listener.onSwipeTop();
				}
			}
			// True is returned even when no threshold was met; only an exception yields false.
			result = true;

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return result;
	}
}

/*
 * Hands every touch on its view to a GestureDetector whose listener, SwipeGestureListener, is
 * given this object so it can call the swipe methods.
 */
package com.lorvovo.driver.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns flings on its view into swipe calls. The swipe methods do nothing
 * here; subclasses override the ones they need.
 */
public class SwipeListener implements View.OnTouchListener
{
	private final GestureDetector gestureDetector;

	public SwipeListener(Context context)
	{
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Whether the touch counts as handled is left to the detector's answer.
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeRight()
	{
	}

	public void onSwipeLeft()
	{
	}

	public void onSwipeTop()
	{
	}

	public void onSwipeBottom()
	{
	}
}

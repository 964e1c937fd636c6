package com.lorvovo.driver.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.lorvovo.driver.ui.widget.CargoSwipeView;
import com.lorvovo.driver.ui.widget.LineEquation;

/**
 * This implements the actual swipe of the cards in the {@link CargoSwipeView}
 * The actual placement and behavior of the cards is handled by {@link CargoSwipeView}
 */
public class SwipeCardTouchListener implements View.OnTouchListener
{
	private final float originX;
	private final float originY;
	private final int cardHeight;
	private final int cardWidth;
	private final float centerX;
	private final float centerY;
	private final int parentWidth;
	private final int parentHeight;
	/**
	 * cos 45° is about 0.7071; dividing a width by it scales it by about 1.414.
	 */
	private final float rotationFactor = (float) (Math.cos(Math.toRadians(45f)));
	/**
	 * Values of touchRegion; DIRECTION_BOTTOM flips the sign of the tilt.
	 */
	private final int DIRECTION_TOP = 0;
	private final int DIRECTION_BOTTOM = 1;
	/**
	 * The data object that the item card stands for.
	 */
	final Object item;
	/**
	 * The card this listener is currently controlling
	 */
	private View view = null;
	/**
	 * The current position of this card
	 */
	private float dragX;
	private float dragY;
	/**
	 * The position where the active pointer touched down
	 */
	private float downX;
	private float downY;
	/**
	 * A invalid pointer ID means not touching the CargoSwipeView.
	 */
	private int activePointerId = -1;
	/**
	 * The max rotation in degrees that this card gets proportional to the way its moved
	 */
	private float maxRotation;
	/**
	 * Used to provide information about the card being swiped to the {@link com.lorvovo.driver.ui.widget.CargoSwipeView}
	 */
	private CargoSwipeView swipeView;
	/**
	 * Returns the extra distance a card is moved past the border when it is swiped out.
	 */
	private float getExitOffset()
	{
		// For cardWidth 300: 300 / 0.7071 - 300 is about 124 px past the edge.
		return (cardWidth / rotationFactor) - cardWidth;
	}

	/**
	 * Set on each ACTION_DOWN from the half of the card that was touched.
	 */
	private int touchRegion;

	/**
	 * Calculates, on the line through the card's origin and its current position,
	 * the y value at the given x.
	 *
	 * @param x the x coordinate
	 * @return The y value on the line
	 */
	private float getExitPoint(int x)
	{
		float[] xp =
				{originX + 2, dragX + 2};
		float[] yp =
				{originY, dragY};
		LineEquation equation = new LineEquation(xp, yp);
		Log.d("SwipeCardTouchListener", "Exit Point" + ((float) equation.getSlope() * x) + (float) equation.getIntercept());
		// y = slope * x + intercept; handleRelease passes -cardWidth or parentWidth as
		// the x.
		return ((float) equation.getSlope() * x) + (float) equation.getIntercept();
	}

	private boolean isSwipedLeft()
	{
		// Tests the card's center: dragX is its left edge and centerX is half its width.
		return isSwipedLeft(dragX + centerX);

	}

	private boolean isSwipedLeft(float x)
	{
		return (x < getLeftThreshold());

	}

	/**
	 * The x position left of which the card's center counts as swiped left.
	 */
	public float getLeftThreshold()
	{
		// E.g. parentWidth 1080 gives 180.
		return (parentWidth / 6.f);
	}

	private boolean isSwipedRight()
	{
		return isSwipedRight(dragX + centerX);

	}

	private boolean isSwipedRight(float x)
	{
		return (x > getRightThreshold());

	}

	/**
	 * The x position right of which the card's center counts as swiped right.
	 */
	public float getRightThreshold()
	{
		// E.g. parentWidth 1080 gives 900, so the band from 180 to 900 is centered on the parent.
		return (parentWidth * 5 / 6.f);
	}

	private float getSwipeProgress()
	{

		float result = 1;
		// Maps the center from the left threshold to the right one onto -1..1. With 180 and 900, a
		// center at 540 gives 0 and one at 720 gives 0.5.
		if (isSwipedLeft())
		{
			result = -1;
		}
		else if (isSwipedRight())
		{
			result = 1;
		}
		else
		{
			// linear progress between the thresholds.
			result = ((((dragX + centerX) - getLeftThreshold()) / (getRightThreshold() - getLeftThreshold())) * 2.f) - 1;
		}

		return result;
	}

	/**
	 * This is a listener callback object, for reacting to all important events that
	 * can happen with a card.
	 */
	final SwipeCallback callback;
	/**
	 * indicates if this card is currently animating
	 */
	boolean animating = false;

	/**
	 * Position, size and parent size are read once, so the view must already be laid out and have
	 * a ViewGroup parent. Later layout changes are not picked up.
	 */
	public SwipeCardTouchListener(View view, Object item, CargoSwipeView swipeView,
	                              float maxRotation, SwipeCallback callback)
	{
		this.view = view;
		originX = view.getX();
		originY = view.getY();
		cardHeight = view.getHeight();
		cardWidth = view.getWidth();
		centerX = view.getWidth() / 2.f;
		centerY = view.getHeight() / 2.f;
		this.item = item;
		parentWidth = ((ViewGroup) view.getParent()).getWidth();
		parentHeight = ((ViewGroup) view.getParent()).getHeight();
		this.maxRotation = maxRotation;
		this.callback = callback;
		this.swipeView = swipeView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Masking drops the pointer index bits so the multi-touch forms of these actions match
		// too.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				activePointerId = event.getPointerId(0);
				try
				{
					final float x = event.getX(activePointerId);
					final float y = event.getY(activePointerId);

					// Remember where we started
					downX = x;
					downY = y;

					// Zero means no drag is in progress: handleRelease resets these to 0, so the
					// next drag starts from the view's current spot.
					if (dragX == 0)
					{
						dragX = view.getX();
					}
					if (dragY == 0)
					{
						dragY = view.getY();
					}

					// Integer half height, e.g. 301 gives 150; touches in the lower part tilt the
					// card the opposite way.
					if (y < (cardHeight / 2))
					{
						touchRegion = DIRECTION_TOP;
					}
					else
					{
						touchRegion = DIRECTION_BOTTOM;
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// Find the index of the active pointer and fetch its position
				final int pointerIndex = event.findPointerIndex(activePointerId);
				final float x = event.getX(pointerIndex);
				final float y = event.getY(pointerIndex);
				// calculate the drag
				final float dx = x - downX;
				final float dy = y - downY;
				// Move the view according to the drag
				dragX += dx;
				dragY += dy;

				SwipeDirection dir;
				// A dx of exactly 0 counts as LEFT.
				if (dx > 0)
				{
					dir = SwipeDirection.RIGHT;
					Log.d("SwipeCardTouchListener", "direction right");
				}
				else
				{
					dir = SwipeDirection.LEFT;
					Log.d("SwipeCardTouchListener", "direction Left");
				}

				// Tilt grows with horizontal distance from origin: maxRotation 10, parentWidth
				// 1080 and 540 px to the right give 10°; a full parent width gives 2 *
				// maxRotation.
				float rotation = (dragX - originX) * (maxRotation * 2) / parentWidth;
				if (touchRegion == DIRECTION_BOTTOM)
				{
					rotation = -rotation;
				}

				view.setX(dragX);
				view.setY(dragY);
				view.setRotation(rotation);
				view.refreshDrawableState();

				callback.onSwipeProgress(getSwipeProgress(), dir);
				notifySwipeView();
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				activePointerId = -1;

				// Release decides between swiping out and snapping back, using the card's last
				// center.
				handleRelease();
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				activePointerId = -1;
				// The gesture was taken away: the card and the others return as on a short release,
				// with no swipe and no tap.
				swipeView.offsetCards(0);
				dragX = 0;
				dragY = 0;
				view.animate().setDuration(200).setInterpolator(new OvershootInterpolator(1.5f)).x(originX).y(originY).rotation(0);
				callback.onSwipeProgress(0.f, SwipeDirection.TOP);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Pulls the index of the lifted pointer out of the action bits.
				final int pointerIndex = (event.getAction() &
						MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);
				if (pointerId == activePointerId)
				{
					// the active pointer went up, continue with the other one
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					// Only two pointers are considered: the other index is 1 when 0 was lifted,
					// otherwise 0.
					activePointerId = event.getPointerId(newPointerIndex);
					downX = event.getX(newPointerIndex);
					downY = event.getY(newPointerIndex);
				}
				break;
		}
		// Always consumes the event so the card keeps getting the MOVE and UP events of the
		// gesture.
		return true;
	}

	/**
	 * Returns false in every branch.
	 */
	private boolean handleRelease()
	{
		// checking whether the item is swiped away far enough to remove it
		if (isSwipedLeft())
		{
			Log.d("SwipeCardTouchListener", "Moved Left");
			animateSwipeOut(SwipeDirection.LEFT, getExitPoint(-cardWidth), 200);
			// Exactly -1 is reported as soon as the exit starts; the item callbacks follow when
			// the animation ends.
			callback.onSwipeProgress(-1f, SwipeDirection.LEFT);
		}
		else if (isSwipedRight())
		{
			Log.d("SwipeCardTouchListener", "Moved Right");
			animateSwipeOut(SwipeDirection.RIGHT, getExitPoint(parentWidth), 200);
			callback.onSwipeProgress(1.f, SwipeDirection.RIGHT);
		}
		else
		{
			// The other cards return to their resting offset while this card animates back.
			swipeView.offsetCards(0);
			// Measured before dragX and dragY are reset to 0.
			float distance = Math.abs(dragX - originX) + Math.abs(dragY - originY);

			// not swiped far enough to remove
			dragX = 0;
			dragY = 0;
			downX = 0;
			downY = 0;

			// Overshoot tension 1.5 lets the card spring slightly past its origin over 200 ms
			// before it settles.
			view.animate().setDuration(200).setInterpolator(new OvershootInterpolator(1.5f)).x(originX).y(originY).rotation(0);
			callback.onSwipeProgress(0.f, SwipeDirection.TOP);

			// distance < 4 means that this was not a drag but a tap.
			if (distance < 4)
			{
				callback.onItemTapped(item);
			}

		}
		return false;
	}

	private void notifySwipeView()
	{
		// Other cards follow only the vertical drag, e.g. 40 px down gives offsetCards(40).
		swipeView.offsetCards(dragY - originY);
	}

	/**
	 * Horizontal exits animate x and tilt to getRotation; vertical ones animate y and straighten
	 * to 0. The end listener fires the swipe callbacks.
	 */
	void animateTo(SwipeDirection direction, final float exitPoint, long duration, boolean horizontal)
	{

		if (horizontal)
		{
			view.animate().setDuration(duration).setInterpolator(new AccelerateInterpolator())
					.x(exitPoint).setListener(new HorizontalSwipeEndListener(this, direction)).rotation(getRotation(direction));
		}
		else
		{
			view.animate().setDuration(duration).setInterpolator(new AccelerateInterpolator())
					.y(exitPoint).setListener(new VerticalSwipeEndListener(this, direction)).rotation(0);
		}
	}

	private float getRotation(SwipeDirection direction)
	{
		// Based on originX, not the drag position: maxRotation 10, parentWidth 1080 and originX 90
		// give 20 * 990 / 1080, about 18.3°.
		float rotation = (maxRotation * 2 * (parentWidth - originX) / parentWidth);
		if (touchRegion == DIRECTION_BOTTOM)
		{
			rotation = -rotation;
		}

		switch (direction)
		{
			case LEFT:
				rotation = -rotation;
				break;
			default:
				break;
		}
		Log.d("LEO 2", rotation + "");

		return rotation;
	}

	public void animateSwipeOut(SwipeDirection direction, float exitPoint, long duration)
	{
		// Set before the animation starts; HorizontalSwipeEndListener clears it when the animation
		// ends. Only LEFT and RIGHT start one.
		animating = true;
		switch (direction)
		{
			case LEFT:
				// For cardWidth 300 the target is -300 - 124, about -424, fully past the left
				// edge.
				animateTo(direction, -(this.cardWidth) - getExitOffset(), duration, true);
				break;
			case RIGHT:
				// E.g. 1080 + 124 = 1204, fully past the right edge.
				animateTo(direction, parentWidth + getExitOffset(), duration, true);
				break;
			default:
				break;

		}

	}
}

/*
 * Keeps visibleItems child views filled by the adapter around currentItem. Every change of current
 * item, row count or cyclic mode refills them through updateRows. Touches go to a GestureDetector
 * whose handlers turn drags, flings and taps into setCurrentItem calls. setViewAdapter must be
 * called before any other setter, because each of them reads the adapter's item count.
 */
package com.lorvovo.driver.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvovo.driver.ui.widget.wheel.adapter.WheelAdapter;

/**
 * A picker that shows visibleItems rows of its adapter, with the current item in the middle row
 * drawn at full strength and the others faded. A vertical drag moves one item per row height, a
 * fling moves further, and a tap on a row makes that row's item current. A cyclic wheel wraps
 * past either end; otherwise the current item stops at the first or last.
 */
public class WheelView extends LinearLayout
{
    private static final float fadedAlpha = 0.4f;

    private WheelAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private int currentItem = 0;
    /**
     * Drag distance, in pixels, not yet turned into whole items.
     */
    private float pendingScroll;
    private final GestureDetector gestureDetector;

    public WheelView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        setOrientation (VERTICAL);

        gestureDetector = new GestureDetector (context, new GestureDetector.SimpleOnGestureListener ()
        {
            @Override
            public boolean onDown (MotionEvent e)
            {
                // Each new gesture starts with no leftover drag.
                pendingScroll = 0;
                // Keeps a scrolling parent from taking the drag away from the wheel.
                if (getParent () != null) {
                    getParent ().requestDisallowInterceptTouchEvent (true);
                }
                return true;
            }

            @Override
            public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // Dragging up (positive distanceY) brings later items into the middle.
                int rowHeight = getRowHeight ();
                pendingScroll += distanceY;
                // Trace with rows 40 pixels high: scrolls of 25 and 30 give 55, which is one step
                // with 15 left over. The int cast truncates toward zero, so -50 gives -1 step with
                // -10 left.
                int steps = (int) (pendingScroll / rowHeight);
                if (steps != 0) {
                    pendingScroll -= steps * rowHeight;
                    setCurrentItem (currentItem + steps);
                }
                return true;
            }

            // A velocityY of -1600 pixels per second, an upward fling, with 40-pixel rows gives
            // 1600 / 4 / 40 = 10 items forward.
            @Override
            public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                // Moves as many items as the finger would pass in a quarter of a second.
                setCurrentItem (currentItem + Math.round (-velocityY / 4 / getRowHeight ()));
                return true;
            }

            @Override
            public boolean onSingleTapUp (MotionEvent e)
            {
                int row = (int) (e.getY () / getRowHeight ());
                // With 5 rows of 40 pixels, a tap at y = 130 hits row 3. The middle is row 2, so
                // the item after the current one becomes current.
                setCurrentItem (currentItem + row - visibleItems / 2);
                return true;
            }
        });
    }

    /**
     * The wheel starts at the adapter's first item.
     */
    public void setViewAdapter (WheelAdapter adapter)
    {
        this.adapter = adapter;
        currentItem = 0;
        updateRows ();
    }

    public void setVisibleItems (int count)
    {
        visibleItems = count;
        updateRows ();
    }

    public void setCyclic (boolean cyclic)
    {
        this.cyclic = cyclic;
        updateRows ();
    }

    public int getCurrentItem ()
    {
        return currentItem;
    }

    /**
     * An index past either end wraps on a cyclic wheel and is clamped to the first or last item
     * otherwise.
     */
    public void setCurrentItem (int index)
    {
        int count = adapter.getItemsCount ();
        if (cyclic) {
            // Java's % keeps the sign, so the second % brings negatives into range: -1 with 10
            // items gives 9. The count must be above zero here, or % divides by zero.
            index = ((index % count) + count) % count;
        }
        else {
            // On a non-cyclic wheel with no items, this gives 0.
            index = Math.max (0, Math.min (index, count - 1));
        }
        currentItem = index;
        updateRows ();
    }

    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
        return gestureDetector.onTouchEvent (event);
    }

    /**
     * A height of 200 with 5 visible rows gives 40.
     */
    private int getRowHeight ()
    {
        // At least 1 so that a wheel not yet laid out does not divide by zero.
        return Math.max (1, getHeight () / Math.max (1, visibleItems));
    }

    /**
     * Fills the rows with the items around currentItem; rows before the first or after the last
     * item of a non-cyclic wheel stay empty.
     */
    private void updateRows ()
    {
        int count = adapter.getItemsCount ();
        // Drops extra rows from the bottom when visibleItems has shrunk.
        while (getChildCount () > visibleItems) {
            removeViewAt (getChildCount () - 1);
        }
        for (int row = 0; row < visibleItems; row++) {
            // With 5 rows and current item 7, rows 0 to 4 ask for items 5 to 9.
            int index = currentItem + row - visibleItems / 2;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            View old = (row < getChildCount ()) ? getChildAt (row) : null;
            // The row's existing view is offered back to the adapter. If the same view returns, it
            // stays in place; otherwise the new one takes that row.
            View view = adapter.getItem (index, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt (row);
                }
                addView (view, row, new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The middle row is visibleItems / 2: row 2 of 5, and also row 2 of 4, the lower of
            // the two middle rows.
            view.setAlpha ((row == visibleItems / 2) ? 1f : fadedAlpha);
        }
    }
}

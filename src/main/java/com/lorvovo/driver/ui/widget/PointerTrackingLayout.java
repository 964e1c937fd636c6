package com.lorvovo.driver.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Tracks the touch motion passing through this layout and notifies the listener when a touch
 * that has moved is released.
 */
public class PointerTrackingLayout extends FrameLayout
{

    /**
     * Taken from the Context. The constructor throws ClassCastException unless the hosting Context
     * implements SwipeReleaseListener.
     */
    private final SwipeReleaseListener listener;
    private long startTime = 0;
    private float deltaX;
    private float deltaY;
    private float downX;
    private float downY;
    private int activePointerId = -1;

    public PointerTrackingLayout (Context context)
    {
        super (context);

        try {
            listener = (SwipeReleaseListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException (context.toString () + " must implement OnChangeListener");
        }
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent ev)
    {
        int action = ev.getAction ();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // [[ reset pointer id on every new gesture ]]
                activePointerId = ev.getPointerId (0);

                try {
                    final float x = ev.getX (activePointerId);
                    final float y = ev.getY (activePointerId);

                    // [[ save coordinates ]]

                    downX = x;
                    downY = y;

                    // Deltas are reset only here, so a release without movement after a new press
                    // sends no notification.
                    deltaX = 0;
                    deltaY = 0;
                }
                catch (Exception ex) {
                    ex.printStackTrace ();
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                int pointerId = ev.getPointerId (pointerIndex);

                if (pointerId == activePointerId) {
                    // If the pointer-up is from the active pointer id, re-assign it to the other pointer...
                    pointerIndex = (pointerIndex == 0 ? 1 : 0);
                    activePointerId = ev.getPointerId (pointerIndex);
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // [[ find the index of the active pointer and fetch its position ]]

                final int pointerIndex = ev.findPointerIndex (activePointerId);

                final float x = ev.getX (pointerIndex);
                final float y = ev.getY (pointerIndex);

                // [[ calculate displacement ]]

                deltaX = x - downX;
                deltaY = y - downY;
            }
            break;

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;

                // Only rightward or downward movement counts. A release after moving only left or
                // up sends no notification.
                if ((deltaX > 0 || deltaY > 0) && listener != null) {
                    listener.onSwipeReleased ();
                }
            }
            break;
        }

        // Events always pass on to children. This layout only observes and never consumes touches.
        return super.dispatchTouchEvent (ev);
    }

}

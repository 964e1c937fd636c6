package com.lorvovo.driver.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Records finger strokes into one path drawn as a 5 px black line. Raw points go to xPoints and
 * yPoints, and the view can be rendered to a bitmap.
 */
public class SignatureView extends View
{
    /**
     * A paint properties instance.
     */
    public Paint paint = new Paint ();

    /**
     * The current drawing path.
     */
    private Path path = new Path ();

    /**
     * A reference to the current bounds of the drawing region.
     */
    private final RectF bounds = new RectF ();

    /**
     * The last known 'x' position of the touch event.
     */
    private float lastX;

    /**
     * The last known 'y' position of the touch event.
     */
    private float lastY;

    /**
     * Current x points.
     */
    public ArrayList<Integer> xPoints = new ArrayList<> ();

    /**
     * Current y points.
     */
    public ArrayList<Integer> yPoints = new ArrayList<> ();

    /**
     * Touch boolean.
     */
    public boolean touched;

    public SignatureView (Context context)
    {
        this (context, null);
    }

    public SignatureView (Context context, AttributeSet attrs)
    {
        this (context, attrs, 0);
    }

    public SignatureView (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs);

        paint.setAntiAlias (true);
        paint.setColor (Color.BLACK);
        paint.setStyle (Paint.Style.STROKE);
        paint.setStrokeJoin (Paint.Join.ROUND);
        paint.setStrokeWidth (5);

        // The white background is drawn by draw() in getSignature. The alpha-less RGB_565 bitmap
        // therefore gets a white base under the strokes.
        setBackgroundColor (Color.WHITE);
    }

    /**
     * Expand the bounds of the drawn path based up the supplied x/y coordinates.
     */
    private void expandBounds (float x, float y)
    {
        if (x < bounds.left) {
            bounds.left = x;
        }
        else if (x > bounds.right) {
            bounds.right = x;
        }

        if (y < bounds.top) {
            bounds.top = y;
        }
        else if (y > bounds.bottom) {
            bounds.bottom = y;
        }
    }

    /**
     * Resets the bounds of the drawn path based up the supplied x/y coordinates.
     */
    private void resetBounds (float x, float y)
    {
        // The dirty rectangle starts as the box around the segment from the previous point to this
        // one.
        bounds.left = Math.min (lastX, x);
        bounds.right = Math.max (lastX, x);
        bounds.top = Math.min (lastY, y);
        bounds.bottom = Math.max (lastY, y);
    }

    /**
     * Gets a reference to the drawn path as an image.
     */
    public Bitmap getSignature ()
    {
        Bitmap bmp = null;

        try {
            if (bmp == null) {
                // createBitmap throws while the view has zero size, for example before layout.
                // That case returns null.
                bmp = Bitmap.createBitmap (getWidth (), getHeight (), Bitmap.Config.RGB_565);
            }

            Canvas canvas = new Canvas (bmp);
            draw (canvas);
        }
        catch (Exception ex) {
            bmp = null;
        }

        return bmp;
    }

    @Override
    protected void onDraw (Canvas canvas)
    {
        canvas.drawPath (path, paint);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
        float eventX = event.getX ();
        float eventY = event.getY ();
        boolean result = true;

        // Set on every event, including actions that are not handled.
        touched = true;

        switch (event.getAction ()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo (eventX, eventY);
                xPoints.add ((int) event.getX ());
                yPoints.add ((int) event.getY ());
                lastX = eventX;
                lastY = eventY;
                break;

            // MOVE falls through to UP, so each move adds its point twice and each release once.
            // Historical samples are not added to the lists.
            case MotionEvent.ACTION_MOVE:
                xPoints.add ((int) event.getX ());
                yPoints.add ((int) event.getY ());
                // Fall through...
            case MotionEvent.ACTION_UP:
                xPoints.add ((int) event.getX ());
                yPoints.add ((int) event.getY ());

                // The rectangle is later padded by 2.5 px, half the 5 px stroke width.
                resetBounds (eventX, eventY);

                // Start tracking the dirty region.

                int historySize = event.getHistorySize ();
                // Samples batched into one MOVE are replayed so fast strokes keep their shape.
                // They also grow the dirty rectangle.
                for (int i = 0; i < historySize; i++) {
                    float historicalX = event.getHistoricalX (i);
                    float historicalY = event.getHistoricalY (i);
                    expandBounds (historicalX, historicalY);
                    path.lineTo (historicalX, historicalY);
                }

                // After replaying history, connect the line to the touch point.
                path.lineTo (eventX, eventY);

                // Include some padding to ensure nothing is clipped
                invalidate (
                        (int) (bounds.left - 2.5f),
                        (int) (bounds.top - 2.5f),
                        (int) (bounds.right + 2.5f),
                        (int) (bounds.bottom + 2.5f));

                lastX = eventX;
                lastY = eventY;
                break;

            default:
                // Other actions, such as CANCEL, are reported as not consumed.
                result = false;
        }

        return result;
    }
}

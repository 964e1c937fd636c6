/*
 * Shows adapter items as a stack of overlapping cards in which only the top card is swipeable.
 * onMeasure saves the parent's measure specs, and onLayout then either rebuilds the whole stack
 * through addCards and layoutCard or, while the active card is still on top, rebuilds only the
 * cards beneath it. layoutCard places each card by its FrameLayout gravity and margins, then
 * shifts and narrows it by stack position and tags it with a CardLayoutInfo. attachTouchListener
 * gives the top card a SwipeCardTouchListener, and offsetCards slides the cards beneath toward the
 * next slot as a drag grows.
 */
package com.lorvovo.driver.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.lorvovo.app.R;
import com.lorvovo.driver.listener.SwipeCallback;
import com.lorvovo.driver.listener.SwipeCardTouchListener;

public class CargoSwipeView extends AdapterView<ListAdapter>
{
    private static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Converts 5 dp to whole pixels; at density 2.0 this is 10 pixels, which makes stackBaseOffset
     * 40.
     */
    private static final int cardOffsetStep = (int) (5f * displayDensity); // vertical offset between base cards, in pixels
    private final float scaleStep = 0.05f; // scale reduction per card further down the stack
    private static final int stackBaseOffset = 4 * cardOffsetStep;
    private View activeCard = null;
    private ListAdapter adapter;
    private ItemClickListener itemClickListener;
    private SwipeCardTouchListener touchListener;
    private SwipeDataObserver dataObserver;
    private int maxVisible = 4;
    /**
     * Holds each laid-out card by its stack position; it is reallocated whenever maxVisible
     * changes, because addCards indexes it up to maxVisible - 1.
     */
    private View[] cards = new View[maxVisible];
    private float maxRotation = 45f;

    /**
     * Position of the last card added by addCards; because each card is inserted at child index 0,
     * getChildAt(topIndex) returns the position-0 card when no card was skipped as GONE.
     */
    private int topIndex = 0;
    private SwipeCallback flingListener;
    /**
     * True only while onLayout runs, so requestLayout drops requests raised while the stack is
     * being rebuilt.
     */
    private boolean layingOut = false;

    private int widthMeasureSpec;
    private int heightMeasureSpec;

    public CargoSwipeView (Context context)
    {
        this (context, null);
    }

    public CargoSwipeView (Context context, AttributeSet attrs)
    {
        this (context, attrs, R.attr.SwipeFlingStyle);
    }

    public CargoSwipeView (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes (attrs, R.styleable.CargoSwipeView, defStyle, 0);
        maxVisible = a.getInt (R.styleable.CargoSwipeView_maxVisible, maxVisible);
        maxRotation = a.getFloat (R.styleable.CargoSwipeView_maxRotation, maxRotation);
        a.recycle ();

        // Sized after the styled attributes are read, so a custom maxVisible takes effect; a
        // negative value yields an empty array.
        cards = new View[Math.max (maxVisible, 0)];
    }

    /**
     * Add cards to stack.
     */
    private void addCards (int startIndex, int endIndex)
    {
        // Caps the range at maxVisible, so 10 items with maxVisible 4 add positions 0 to 3 only.
        int numToAdd = Math.min (endIndex, maxVisible);
        View card;

        for (int x = startIndex; x < numToAdd; ++x) {
            // No recycled view is passed, so the adapter is asked for a view on every layout;
            // cards whose visibility is GONE are neither stored nor laid out.
            card = adapter.getView (x, null, this);

            if (card.getVisibility () != GONE) {
                cards[x] = card;
                layoutCard (card, x);
                topIndex = x;
            }
        }
    }

    /**
     * Layout card within stack.
     */
    @TargetApi (17)
    private void layoutCard (View card, int position)
    {
        // Cards must carry FrameLayout.LayoutParams, which generateLayoutParams supplies for
        // inflated children; any other params type fails this cast.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams ();
        // Inserting at index 0 puts each later, deeper card behind the earlier ones, so position 0
        // draws on top; addViewInLayout does not request another layout.
        addViewInLayout (card, 0, lp, true);

        final boolean needToMeasure = card.isLayoutRequested ();
        if (needToMeasure) {

            int childWidthSpec = getChildMeasureSpec (getWidthMeasureSpec (),
                    getPaddingLeft () + getPaddingRight () + lp.leftMargin + lp.rightMargin,
                    lp.width);

            // Subtracting 50 from the packed spec lowers its size part by 50 pixels and keeps the
            // mode, when that size is at least 50.
            int childHeightSpec = getChildMeasureSpec (getHeightMeasureSpec (),
                    getPaddingTop () + getPaddingBottom () + lp.topMargin + lp.bottomMargin,
                    lp.height) - 50;

            card.measure (childWidthSpec, childHeightSpec);
        }
        else {
            // Clears the pending layout flag of a card that needs no new measuring.
            cleanupLayoutState (card);
        }

        int w = card.getMeasuredWidth ();
        int h = card.getMeasuredHeight ();

        int gravity = lp.gravity;
        // -1 means no gravity was set, so the card defaults to top-start.
        if (gravity == -1) {
            gravity = Gravity.TOP | Gravity.START;
        }

        int layoutDirection = getLayoutDirection ();
        final int absoluteGravity = Gravity.getAbsoluteGravity (gravity, layoutDirection);
        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        int childLeft;
        int childTop;
        // Left and any unmatched horizontal gravity fall to the default left-edge branch.
        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                childLeft = (getWidth () + getPaddingLeft () - getPaddingRight () - w) / 2 +
                        lp.leftMargin - lp.rightMargin;
                break;
            case Gravity.RIGHT:
                childLeft = getWidth () - getPaddingRight () - w - lp.rightMargin;
                break;
            case Gravity.START:
            default:
                childLeft = getPaddingLeft () + lp.leftMargin;
                break;
        }
        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                childTop = (getHeight () + getPaddingTop () - getPaddingBottom () - h) / 2 +
                        lp.topMargin - lp.bottomMargin;
                break;
            case Gravity.BOTTOM:
                childTop = getHeight () - getPaddingBottom () - h - lp.bottomMargin;
                break;
            case Gravity.TOP:
            default:
                childTop = getPaddingTop () + lp.topMargin;
                break;
        }

        CardLayoutInfo lpInfo = new CardLayoutInfo (this);

        // At density 2 (step 10, base 40) with maxVisible 4, positions 0, 1 and 2 rest 40, 30 and
        // 20 pixels below childTop at scales 1.0, 0.95 and 0.90, so deeper cards sit higher and
        // narrower and peek out above the top card.
        lpInfo.startingOffsetY = (stackBaseOffset - (position * cardOffsetStep)) + childTop;
        lpInfo.maxOffsetY = lpInfo.startingOffsetY + cardOffsetStep;

        lpInfo.startingScale = 1 - (position * scaleStep);
        // maxScale is the scale of the slot one position up; position 0 has no such slot and keeps
        // 0.
        if (position > 0) {
            lpInfo.maxScale = 1 - ((position - 1) * scaleStep);
        }

        // The last visible card copies the slot of the card before it and hides exactly behind it;
        // with maxVisible 4, position 3 also gets offset 20 and scale 0.90.
        if (position + 1 == maxVisible) {
            lpInfo.startingScale = 1 - ((position - 1) * scaleStep);
            lpInfo.startingOffsetY = childTop + (stackBaseOffset - ((position - 1) * cardOffsetStep));
        }

        // Layout child...
        card.layout (childLeft, (int) lpInfo.startingOffsetY, childLeft + w, (int) lpInfo.startingOffsetY + h);

        // Only the horizontal scale is set, so stacked cards get narrower but keep their height.
        card.setScaleX (lpInfo.startingScale);

        // offsetCards reads this tag back to find each card's resting values.
        card.setTag (R.string.swipe_card_view_dimensions, lpInfo);
    }

    /**
     * Attach a touch listener to the top card of the stack.
     */
    private void attachTouchListener ()
    {
        if (getChildCount () > 0) {

            // After a full rebuild this is the position-0 card, which is why the listener is bound
            // to adapter item 0.
            activeCard = getChildAt (topIndex);
            if (activeCard != null) {
                touchListener = new SwipeCardTouchListener (
                        activeCard,
                        adapter.getItem (0),
                        this,
                        maxRotation,
                        flingListener);

                activeCard.setOnTouchListener (touchListener);
            }
        }
    }

    public void clearActiveCard ()
    {
        // With no active card, the next onLayout takes the full-rebuild branch and attaches a
        // fresh listener.
        activeCard = null;
    }

    /**
     * Move the cards according to the supplied offset.
     */
    public void offsetCards (float offset)
    {
        // Negative drag distances leave the cards where they are.
        if (offset < 0)
            return;

        // Damps the drag twentyfold and caps it at one step: at density 2, a 100-pixel drag moves
        // the cards 5 pixels and widens them by 0.025, while 200 pixels or more gives the full 10
        // pixels and 0.05, exactly one slot.
        if (offset / 20 <= cardOffsetStep)
            offset = offset / 20;
        else
            offset = cardOffsetStep;

        float scaleOffset = offset / 200;

        if (offset < 0)
            return;

        // Skips position 0, the card being dragged, and the last slot, which stays hidden; with
        // four slots only positions 1 and 2 move, each toward the slot of the card above it.
        for (int i = 1; i < cards.length - 1; i++) {
            View card = cards[i];
            if (card == null)
                continue;
            card.setY (
                    ((CardLayoutInfo) card.getTag (R.string.swipe_card_view_dimensions)).startingOffsetY + offset);
            card.setScaleX (
                    ((CardLayoutInfo) card.getTag (R.string.swipe_card_view_dimensions)).startingScale + scaleOffset);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams (AttributeSet attrs)
    {
        // FrameLayout params give children the gravity and margins that layoutCard reads.
        return new FrameLayout.LayoutParams (getContext (), attrs);
    }

    public View getActiveCard ()
    {
        return activeCard;
    }

    @Override
    public ListAdapter getAdapter ()
    {
        return adapter;
    }

    public SwipeCallback getFlingListener ()
    {
        return this.flingListener;
    }

    public int getHeightMeasureSpec ()
    {
        return heightMeasureSpec;
    }

    @Override
    public View getSelectedView ()
    {
        return activeCard;
    }

    public int getWidthMeasureSpec ()
    {
        return widthMeasureSpec;
    }

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout (changed, left, top, right, bottom);

        if (adapter != null) {
            layingOut = true;

            final int count = adapter.getCount ();

            // An empty adapter clears the whole stack.
            if (count == 0) {
                removeAllViewsInLayout ();
            }
            else {
                View first = getChildAt (topIndex);
                // The active card keeps its view and touch listener; only the views behind it, at
                // child indexes 0 to topIndex - 1, are rebuilt, and each re-added card is inserted
                // behind it.
                if (activeCard != null && first != null && first == activeCard) {

                    // Remove the cards below the active card...
                    removeViewsInLayout (0, topIndex);

                    // Re-add the cards beneath it...
                    addCards (1, count);
                }
                else {

                    // Remove and add all cards in the stack...
                    removeAllViewsInLayout ();

                    // A full rebuild restarts at position 0, so adapter item 0 becomes the top
                    // card.
                    addCards (0, count);

                    // Add touch listener for new top card...
                    attachTouchListener ();
                }

            }

            // Reset after rebuilding so later layout requests go through again.
            layingOut = false;
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);

        // Kept because layoutCard measures cards against these specs during onLayout.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    @Override
    public void requestLayout ()
    {
        if (!layingOut)
            super.requestLayout ();
    }

    @Override
    public void setAdapter (ListAdapter adapter)
    {
        // Unregisters from the previous adapter first so its changes no longer trigger layouts
        // here; passing null leaves no observer registered.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver (dataObserver);
            dataObserver = null;
        }

        this.adapter = adapter;

        if (this.adapter != null && dataObserver == null) {
            // The observer requests a layout on every data change, rerunning onLayout to rebuild
            // the stack.
            dataObserver = new SwipeDataObserver (this);
            this.adapter.registerDataSetObserver (dataObserver);
        }
    }

    public void setFlingListener (SwipeCallback flingListener)
    {
        this.flingListener = flingListener;
    }

    public void setMaxVisible (int MAX_VISIBLE)
    {
        this.maxVisible = MAX_VISIBLE;
        // Replaces the card array and drops the stored cards; the new limit is applied at the next
        // layout.
        this.cards = new View[Math.max (MAX_VISIBLE, 0)];
    }

    public void setOnItemClickListener (ItemClickListener onItemClickListener)
    {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void setSelection (int i)
    {
        // The selection is always the active card, so this always throws.
        throw new UnsupportedOperationException ("Not supported");
    }
}

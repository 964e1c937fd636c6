/*
 * Adapter data-set observer that, on change or invalidation, asks the owning CargoSwipeView for a
 * new layout pass, and that pass rebuilds its card stack.
 */
package com.lorvovo.driver.ui.widget;

import android.database.DataSetObserver;

class SwipeDataObserver extends DataSetObserver
{
    final CargoSwipeView swipeView;

    SwipeDataObserver (CargoSwipeView swipeView)
    {
        super ();

        this.swipeView = swipeView;
    }

    @Override
    public void onChanged ()
    {
        swipeView.requestLayout ();
    }

    @Override
    public void onInvalidated ()
    {
        swipeView.requestLayout ();
    }

}

/*
 * Called through the CounterDialog listener: slides the card down out of view and reports a
 * finished swipe toward BOTTOM to the swipe view's fling listener.
 */
package com.lorvovo.driver.ui.fragment;

import android.view.View;

import com.lorvovo.driver.listener.OnSwipeCanceledListener;
import com.lorvovo.driver.listener.SwipeDirection;

class SkipCardCallback implements OnSwipeCanceledListener {

    final SwipeListener owner;
    final View card;

    SkipCardCallback(SwipeListener owner, View card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onSwipeCanceled() {
        owner.owner.slideOutDown(card);
        owner.owner.swipeView.getFlingListener().onSwipeFinished(SwipeDirection.BOTTOM);
    }
}

/*
 * Steps the instruction hint through a fixed swipe sequence using the host fragment's
 * instructionIndex. A right swipe at 0 switches to the swipe-left hint, a left swipe at 1 switches
 * to the swipe-down hint, and a bottom swipe at 2 dismisses the instructions. Swipes made out of
 * order only log.
 */
package com.lorvovo.driver.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.listener.SwipeListener;

class SwipeHintListener extends SwipeListener {

    final InstructionFragment host;
    final TextView hintView;

    SwipeHintListener(InstructionFragment instructionFragment, Context context, TextView view) {
        super(context);
        this.host = instructionFragment;
        hintView = view;
    }

    @Override
    public void onSwipeRight() {
        Log.d("onSwipeRight", "Right " + host.instructionIndex);
        if (host.instructionIndex == 0) {
            hintView.setText(R.string.swipe_left);
            hintView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.redarrow, 0, 0);
            host.instructionIndex++;
        }
        // The base handler still runs for right swipes, as it does for bottom swipes, but it does
        // not run for left swipes.
        super.onSwipeRight();
    }

    @Override
    public void onSwipeLeft() {
        Log.d("onSwipeLeft", "Left " + host.instructionIndex);
        if (host.instructionIndex == 1) {
            hintView.setText(R.string.swipe_bottom);
            hintView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.downyellow, 0, 0);
            host.instructionIndex++;
        }
    }

    @Override
    public void onSwipeBottom() {
        Log.d("onSwipeBottom", "Bottom " + host.instructionIndex);
        if (host.instructionIndex == 2) {
            host.dismissInstruction();
        }
        super.onSwipeBottom();
    }
}

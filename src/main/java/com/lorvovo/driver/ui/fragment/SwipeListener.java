/*
 * Handles swipe events for SwipeForLoadFragment's card stack. During a drag it fades the tick or
 * cross mark on the active card. A finished swipe drops the first load and may fetch more, a right
 * swipe sends a bid acceptance for the card's load, and a restored card opens CounterDialog. It
 * reads and writes the fragment's swipeView, loads, cardAdapter and bidDialog directly.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lorvovo.app.R;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.listener.SwipeCallback;
import com.lorvovo.driver.listener.SwipeDirection;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.ui.adapter.LoadViewHolder;
import com.lorvovo.driver.ui.dialog.CounterDialog;
import com.pelvarel.net.request.RequestManager;

import java.util.HashMap;

import org.json.JSONObject;

class SwipeListener implements SwipeCallback {

    final SwipeForLoadFragment owner;

    SwipeListener(SwipeForLoadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeProgress(float progress, SwipeDirection direction) {
        // Progress is signed, negative to the left, and its size becomes the mark's opacity: -0.4
        // leftward shows the cross at 0.4 and hides the tick. Positive LEFT or negative RIGHT
        // progress matches no branch and leaves both marks unchanged.
        float alpha = Math.abs(progress);
        View activeCard = owner.swipeView.getActiveCard();
        LoadViewHolder vh;
        if (activeCard != null) {
            vh = (LoadViewHolder) activeCard.getTag(R.id.view_key);
            if (progress > 0 && direction == SwipeDirection.RIGHT) {
                owner.setViewAlpha(alpha, vh.tickMark);
                owner.setViewAlpha(0, vh.crossMark);
            } else if (direction == SwipeDirection.LEFT && progress < 0) {
                owner.setViewAlpha(alpha, vh.crossMark);
                owner.setViewAlpha(0, vh.tickMark);
            } else if (progress == 0) {
                owner.setViewAlpha(0, vh.crossMark);
                owner.setViewAlpha(0, vh.tickMark);
            }
        }
    }

    @Override
    public void onSwipeFinished(SwipeDirection direction) {
        owner.swipeView.clearActiveCard();
        // The finished card is taken to be loads[0]. With 5 loads a swipe leaves 4 and requests
        // SearchNextLoads; with 1 it leaves 0 and shows the empty state. Each swipe that leaves 1
        // to 4 cards starts another request, even while one is pending.
        if (!owner.cardAdapter.isEmpty()) {
            owner.loads.remove(0);
            owner.cardAdapter.notifyDataSetChanged();
            if (owner.cardAdapter.getCount() == 0) {
                owner.showNoQuotes();
            } else if (owner.cardAdapter.getCount() < 5) {
                owner.loadAction(ApiEndpoints.SearchNextLoads.getActionId());
            }
        }
    }

    @Override
    public void onItemSwipedLeft(Object o) {
        View activeCard = owner.swipeView.getActiveCard();
        if (activeCard != null) {
            Load load = (Load) activeCard.getTag(R.id.load_key);
            HashMap<String, String> params = new HashMap<>();
            params.put("quote_id", load.getId());
            params.put("amount", load.getPrice());
            params.put("action", "no");
        }
    }

    @Override
    public void onItemSwipedRight(Object o) {
        View activeCard = owner.swipeView.getActiveCard();
        if (activeCard != null) {
            Load load = (Load) activeCard.getTag(R.id.load_key);
            HashMap<String, String> params = new HashMap<>();
            params.put("quote_id", load.getId());
            // Commas are stripped from the price, e.g. "1,250" is sent as "1250"; getPrice() must
            // not return null.
            String price = load.getPrice();
            if (price.contains(",")) {
                price = price.replace(",", "");
            }
            Log.d("price", price);
            params.put("amount", price);
            params.put("action", "yes");
            // The params go out as a JSON object with action "yes". The reply only reaches the
            // log, and failures go to a VolleyErrorListener built with no arguments.
            String payload = new JSONObject(params).toString();
            RequestManager.addToRequestQueue(new BidAcceptRequest(this, ApiEndpoints.BidAccept.getUrl(), CargoApplication.getAuthHeaders(), payload, BaseResponse.class, new VolleyErrorListener()));
        }
    }

    @Override
    public void onItemTapped(Object o) {

    }

    @Override
    public void onItemRestored(final Object o) {
        // o must be a card View holding its Load under R.id.load_key.
        View card = ((View) o);
        Load load = (Load) card.getTag(R.id.load_key);
        // A new dialog replaces the old one only when bidDialog.isAdded() returns false.
        if (!owner.bidDialog.isAdded()) {
            owner.bidDialog = new CounterDialog();
            // SkipCardCallback gets this card so that a cancel can slide it out and finish the
            // swipe.
            owner.bidDialog.setListener(new SkipCardCallback(this, card));
            Bundle b = new Bundle();
            b.putString("amount", load.getPrice());
            b.putString("quote_id", load.getId());
            owner.bidDialog.setArguments(b);
            // show() can throw IllegalStateException, e.g. once the fragment state is saved; the
            // exception is caught and printed, and the dialog does not appear.
            try {
                owner.bidDialog.show(owner.getFragmentManager(), "SwipeForLoadFragment");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}

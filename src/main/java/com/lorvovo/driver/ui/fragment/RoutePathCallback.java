/*
 * Receives the route for one load, attaches a sampled copy of its points to the load and queues
 * the load on SwipeForLoadFragment. While the fragment holds fewer than five loads, the queue is
 * drained into its list. The cards are then built after a first search, or refreshed after a
 * next-page request.
 */
package com.lorvovo.driver.ui.fragment;

import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.location.PathListener;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.ui.adapter.LoadAdapter;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class RoutePathCallback implements PathListener {

    final SwipeForLoadFragment owner;
    private Load load;
    private int actionId;

    public RoutePathCallback(SwipeForLoadFragment owner, Load load, int actionId) {
        this.owner = owner;
        this.load = load;
        this.actionId = actionId;
    }

    @Override
    public void onPathReady(List<LatLng> routePoints) {

        // Set path params as <latitude,longitude|latitude,longitude>
        if (routePoints != null && routePoints.size() > 0) {
            // Sampling keeps at most about 40 points: 100 points give divider 2 and 50 samples,
            // 400 give 10 and 40 samples, and 39 give 0, raised to 1 so that every point is kept.
            int divider = routePoints.size() / 40; // Sample the route in steps of size / 40
            if (divider == 0) {
                divider++;
            }
            StringBuilder sbPathParams = new StringBuilder();
            for (int i = 0; i < routePoints.size(); i += divider) {
                LatLng point = routePoints.get(i);
                sbPathParams.append(point.latitude).append(",").append(point.longitude);
                sbPathParams.append('|');
            }
            String pathParams = sbPathParams.toString();
            // This drops the trailing '|' so the string ends on a coordinate, e.g.
            // "1.0,2.0|3.0,4.0".
            if (pathParams.length() > 1) {
                pathParams = pathParams.substring(0, pathParams.length() - 1);
            }

            load.setPathParams(pathParams);
        }

        // The load is queued even when no route came back; it just carries no path params.
        owner.pendingLoads.add(load);

        // Move pending loads in only while fewer than 5 loads are held
        if (owner.loads.size() < 5) {
            while (!owner.pendingLoads.isEmpty()) {
                Load loadToAdd = owner.pendingLoads.remove();
                // contains, which relies on Load.equals, keeps a load that is already listed from
                // being added twice.
                if (!owner.loads.contains(loadToAdd)) {
                    owner.loads.add(loadToAdd);
                }
            }

            // The first search builds a new adapter over owner.loads and attaches the fling
            // listener; later pages only notify the existing adapter.
            if (actionId == ApiEndpoints.SearchLoads.getActionId()) {
                if (owner.loads != null) {
                    owner.cardAdapter = new LoadAdapter(owner, owner.getActivity(), owner.loads);
                    owner.swipeView.setAdapter(owner.cardAdapter);
                    owner.swipeView.setFlingListener(owner.swipeListener);
                    owner.swipeView.requestLayout();
                }
                owner.hideProgress();

            } else {
                if (owner.cardAdapter != null) {
                    owner.cardAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

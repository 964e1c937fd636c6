/*
 * Fetches one page of loads and hands the parsed LoadsResponse back to the owning
 * SwipeForLoadFragment, tagged with the action id it was built with.
 */
package com.lorvovo.driver.ui.fragment;

import android.util.Log;

import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.model.LoadsResponse;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

class LoadsRequest extends GsonRequest<LoadsResponse> {

    final SwipeForLoadFragment owner;
    final int actionId;

    LoadsRequest(SwipeForLoadFragment owner, String url, Map<String, String> headers, String payload, Class<LoadsResponse> responseType, com.android.volley.Response.ErrorListener listener, int actionId) {
        super(url, headers, payload, responseType, listener);
        this.owner = owner;
        this.actionId = actionId;
    }

    @Override
    protected void deliverResponse(LoadsResponse response) {
        // A missing response or load list ends quietly, except for the first search (SearchLoads),
        // which hides progress and shows the empty state; an empty SearchNextLoads reply changes
        // nothing.
        if (response == null || response.getPODList() == null) {
            if (ApiEndpoints.fromActionId(actionId) == ApiEndpoints.SearchLoads) {
                Log.i("DeliverResponse", "actionID = " + ApiEndpoints.SearchLoads + " no response");
                owner.hideProgress();
                owner.showNoQuotes();
            }
            return;
        }
        // The offset grows by the loads received, e.g. from 5 to 10 after a page of five, so the
        // next request starts after them.
        owner.loadOffset += response.getPODList().size();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Log.i("SwipeForLoadFragment", "deliverResponse: " + gson.toJson(response));
        owner.onResponse(true, actionId, response);
    }
}

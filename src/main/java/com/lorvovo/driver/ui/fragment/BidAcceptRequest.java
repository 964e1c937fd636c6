/*
 * Sends a bid acceptance payload and parses the reply as a BaseResponse. A delivered reply is only
 * written to the debug log, while errors go to the listener given at construction.
 */
package com.lorvovo.driver.ui.fragment;

import android.util.Log;

import com.lorvovo.driver.model.BaseResponse;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

class BidAcceptRequest extends GsonRequest<BaseResponse> {

    final SwipeListener owner;

    BidAcceptRequest(SwipeListener owner, String url, Map<String, String> headers, String payload, Class<BaseResponse> responseType, com.android.volley.Response.ErrorListener listener) {
        super(url, headers, payload, responseType, listener);
        this.owner = owner;
    }

    @Override
    protected void deliverResponse(BaseResponse response) {
        Log.d("response", response.toString());
    }
}

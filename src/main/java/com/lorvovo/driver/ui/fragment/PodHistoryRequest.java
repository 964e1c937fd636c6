/*
 * Volley request that parses the POD list with GsonRequest. Each successful LoadsResponse goes to
 * the fragment's onResponse with isSuccess true and the stored request code; errors go to the
 * listener passed to the constructor.
 */
package com.lorvovo.driver.ui.fragment;

import com.android.volley.Response;
import com.lorvovo.driver.model.LoadsResponse;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

class PodHistoryRequest extends GsonRequest<LoadsResponse> {

    final PodHistoryFragment fragment;
    final int requestCode;

    PodHistoryRequest(PodHistoryFragment podHistoryFragment, String url, Map headers, String body, Class responseType, Response.ErrorListener listener, int requestCode) {
        super(url, headers, body, responseType, listener);
        this.fragment = podHistoryFragment;
        this.requestCode = requestCode;
    }

    @Override
    protected void deliverResponse(LoadsResponse loadsResponse) {
        fragment.onResponse(true, requestCode, loadsResponse);
    }
}

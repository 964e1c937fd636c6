package com.lorvovo.driver.ui.fragment;

import com.lorvovo.driver.model.EquipmentTypeResponse;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

/**
 * Sends the parsed response to fragment.onResponse with isSuccess true and its request id. Failures
 * go to errorListener instead.
 */
class EquipmentTypeRequest extends GsonRequest<EquipmentTypeResponse> {

    final EquipmentTypeFragment fragment;
    final int requestId;

    EquipmentTypeRequest(EquipmentTypeFragment fragment, String url, Map headers, String requestbody, Class clazz,
                         com.android.volley.Response.ErrorListener errorListener, int requestId) {
        super(url, headers, requestbody, clazz, errorListener);
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    protected void deliverResponse(EquipmentTypeResponse response) {
        fragment.onResponse(true, requestId, response);
    }
}

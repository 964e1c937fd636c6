/*
 * Sends the signature screen's request and parses the reply into a BaseResponse. On delivery the
 * reply is logged at debug level and handed to the signature activity's onResponse, marked as a
 * success, with the code given at construction.
 */
package com.lorvovo.driver.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.lorvovo.driver.model.BaseResponse;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

/**
 * The response of type {@link BaseResponse} is logged and passed on to the signature activity.
 */

class SignatureResponseRequest extends GsonRequest<BaseResponse>{
	
	final SignatureActivity activity;
	/**
	 * Lets the activity tell this reply apart from its other requests.
	 */
	final int requestCode;
	
	SignatureResponseRequest(SignatureActivity activity, String url,
			Map<String, String> params, String reqBody,
			Class<BaseResponse> responseClass,
			Response.ErrorListener callback, int requestCode) {
		super(url, params, reqBody, responseClass, callback);
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	protected void deliverResponse(BaseResponse response) {
		Log.d("response", response.toString());
		activity.onResponse(true, requestCode, response);
	}	
}

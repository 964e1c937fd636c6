package com.lorvovo.driver.ui.activity;

import com.android.volley.Response;
import com.lorvovo.driver.model.BaseResponse;
import com.google.gson.Gson;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

/**
 * The response would be an object of type {@link com.lorvovo.driver.model.BaseResponse}. 
 * It is passed on to the dialog activity with the request code.
 */

class DialogBaseResponseRequest extends GsonRequest<BaseResponse>{
	
	final DialogActivity activity;
	final int requestCode;

	/**
	 * The method and gson are passed to GsonRequest unchanged.
	 */
	DialogBaseResponseRequest(DialogActivity activity, int method, String url,
			Map<String, String> params, String reqBody,
			Class<BaseResponse> responseClass,
			Response.ErrorListener callback,
			Gson gson, int requestCode) {
		super(method, url, params, reqBody, responseClass, callback, gson);
		this.activity = activity;
		this.requestCode = requestCode;
	}

	/**
	 * Every parsed response is reported as a success, together with the request code given at
	 * construction, so the activity can tell which call answered.
	 */
	@Override
	protected void deliverResponse(BaseResponse response) {		
		activity.onResponse(true, requestCode, response);
	}
}

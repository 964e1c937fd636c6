/*
 * Sends a request whose JSON reply the Gson-based base request parses into a BaseResponse. On
 * delivery the reply is only written to the info log under the home tag and is not handed to the
 * home activity.
 */
package com.lorvovo.driver.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.lorvovo.driver.model.BaseResponse;
import com.google.gson.Gson;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

/**
 * The response would be an object of type {@link com.lorvovo.driver.model.BaseResponse}. 
 */

class HomeResponseRequest extends GsonRequest<BaseResponse>{
	
	final HomeActivity activity;
	
	HomeResponseRequest(HomeActivity activity, int method, String url,
			Map<String, String> params, String reqBody,
			Class<BaseResponse> responseClass,
			Response.ErrorListener callback,
			Gson gson) {
		super(method, url, params, reqBody, responseClass, callback, gson);
		this.activity = activity;
	}

	@Override
	protected void deliverResponse(BaseResponse response) {
		Log.i("HomeActivity",response.toString());
	}
}

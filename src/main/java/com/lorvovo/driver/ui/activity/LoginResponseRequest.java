package com.lorvovo.driver.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.lorvovo.driver.model.BaseResponse;
import com.google.gson.Gson;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

/**
 * The response would be an object of type {@link BaseResponse}. 
 * It is logged and passed on to the login activity with the request code.
 */

class LoginResponseRequest extends GsonRequest<BaseResponse>{
	
	final LoginActivity activity;
	final int requestCode;

	LoginResponseRequest(LoginActivity activity, int method, String url,
			Map<String, String> params, String reqBody,
			Class<BaseResponse> responseClass,
			Response.ErrorListener callback,
			Gson gson, int requestCode) {
		super(method, url, params, reqBody, responseClass, callback, gson);
		this.activity = activity;
		this.requestCode = requestCode;
	}

	/**
	 * Logging comes before dispatch, so the response shows in the log even if onResponse throws.
	 * Success is always reported as true.
	 */
	@Override
	protected void deliverResponse(BaseResponse response) {		
		Log.i("LoginActivity",response.toString());
		activity.onResponse(true, requestCode, response);
	}
}

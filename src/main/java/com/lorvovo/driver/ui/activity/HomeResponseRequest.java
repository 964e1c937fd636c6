package com.lorvovo.driver.ui.activity;

import android.util.Log;

import com.a.a.u;
import com.lorvovo.driver.model.BaseResponse;
import com.google.a.j;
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
			u callback,
			j gson) {
		super(method, url, params, reqBody, responseClass, callback, gson);
		this.activity = activity;
	}

	/**
	 * Only logs the response under the tag "HomeActivity". Nothing is passed to the activity.
	 */
	@Override
	protected void parseNetworkResponse(BaseResponse response) {
		Log.i("HomeActivity",response.toString());
	}
}

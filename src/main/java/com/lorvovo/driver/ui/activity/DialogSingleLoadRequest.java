package com.lorvovo.driver.ui.activity;

import com.android.volley.Response;
import com.lorvovo.driver.model.SingleLoad;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

/**
 * The response would be an object of type {@link SingleLoad}. 
 * It is passed on to the dialog activity with the request code.
 */

class DialogSingleLoadRequest extends GsonRequest<SingleLoad> {
	
	final DialogActivity activity;
    final int requestCode;
	
	/**
	 * Uses the GsonRequest constructor without an HTTP method or a Gson instance.
	 */
	DialogSingleLoadRequest(DialogActivity activity, String url,
			Map<String, String> params, String reqBody,
			Class<SingleLoad> responseClass, Response.ErrorListener callback, int requestCode) {
		super(url, params, reqBody, responseClass, callback);
		this.activity = activity;
		this.requestCode = requestCode;
	}

	/**
	 * Reports every parsed SingleLoad as a success under the stored request code.
	 */
	@Override
	protected void deliverResponse(SingleLoad response) {		
		activity.onResponse(true, requestCode, response);
	}
}

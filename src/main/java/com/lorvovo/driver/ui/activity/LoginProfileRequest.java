/*
 * Fetches the user profile for the login screen. The base request parses the reply into a
 * UserProfileResponse, and delivery hands it to the login activity's onResponse as a success with
 * the stored request code.
 */
package com.lorvovo.driver.ui.activity;

import com.android.volley.Response;
import com.lorvovo.driver.model.UserProfileResponse;
import com.pelvarel.net.request.GsonRequest;

class LoginProfileRequest extends GsonRequest<UserProfileResponse>{
	
	final LoginActivity activity; 
	final int requestCode;

	LoginProfileRequest(LoginActivity activity, String url, String reqBody,
			Class<UserProfileResponse> responseClass,
			Response.ErrorListener callback,
			int requestCode) {
		super(url, reqBody, responseClass, callback);
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	protected void deliverResponse(UserProfileResponse response) {
		activity.onResponse(true, requestCode, response);
	}
}

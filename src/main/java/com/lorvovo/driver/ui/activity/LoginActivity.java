/*
 * Runs the sign-in as two requests in a row. signIn posts the credentials to Login, and when
 * onResponse sees a successful Login it calls requestProfile. A successful profile answer replaces
 * the stored user and opens HomeActivity. Both requests call back into onResponse, which tells
 * them apart by reqCode, the endpoint's request type. Each request shows the progress dialog, and
 * onResponse removes it before anything else.
 */
package com.lorvovo.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.database.UserInfoTable;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.UserProfileResponse;
import com.google.gson.Gson;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in screen. The MC number and phone number are sent to Login; on success the driver's
 * profile is fetched, stored as the signed-in user, and the home screen opens.
 */
public class LoginActivity extends CargoBaseActivity {

	private EditText mcNumberInput;
	private EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mcNumberInput = (EditText) findViewById(R.id.etMcNumber);
		phoneInput = (EditText) findViewById(R.id.etPhoneNumber);
		// Only the sign-in button is wired, so onClick handles only that id.
		findViewById(R.id.btnSignIn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSignIn:
				signIn();
				break;
		}
	}

	/**
	 * An empty field is refused with a message and nothing is sent.
	 */
	private void signIn() {
		// Trimmed before the check, so a field of only spaces counts as empty; " 123 " is sent as
		// "123".
		String mcNumber = mcNumberInput.getText().toString().trim();
		String phoneNumber = phoneInput.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(mcNumber)) {
			showToast(getString(R.string.mc_number_required));
			return;
		}
		if (StringUtils.isNullOrEmpty(phoneNumber)) {
			showToast(getString(R.string.phone_required));
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("mc_number", mcNumber);
		params.put("phone_number", phoneNumber);
		params.put("device_reg_token", getCargoApplication().getPushToken());

		showProgressDialog(getString(R.string.pleaseWait));
		// No headers are sent for Login, and its answer is parsed as a plain BaseResponse, since
		// only its success flag and message are read.
		RequestManager.addToRequestQueue(new LoginResponseRequest(this, Request.Method.POST, ApiEndpoints.Login.getUrl(), new HashMap<String, String>(), new JSONObject(params).toString(), BaseResponse.class,
				new VolleyErrorListener(this, ApiEndpoints.Login.getRequestType()), new Gson(), ApiEndpoints.Login.getRequestType()));
	}

	/**
	 * Asks for the profile of the driver just signed in, with the same MC number and phone number.
	 */
	private void requestProfile() {
		Map<String, String> params = new HashMap<String, String>();
		// The fields are read again here rather than kept from signIn, so they hold what is on
		// screen now, including any edit made while Login was pending.
		params.put("mc_number", mcNumberInput.getText().toString().trim());
		params.put("phone_number", phoneInput.getText().toString().trim());

		showProgressDialog(getString(R.string.pleaseWait));
		RequestManager.addToRequestQueue(new LoginProfileRequest(this, ApiEndpoints.GetProfile.getUrl(), new JSONObject(params).toString(), UserProfileResponse.class,
				new VolleyErrorListener(this, ApiEndpoints.GetProfile.getRequestType()), ApiEndpoints.GetProfile.getRequestType()));
	}

	/**
	 * A failed request brings its message as a String; a refused sign-in brings the server's
	 * message. Either is shown and the screen stays.
	 */
	@Override
	public void onResponse(boolean isSuccess, int reqCode, Object response) {
		removeProgressDialog();
		if (!isSuccess) {
			showToast(String.valueOf(response));
			return;
		}
		// Both response classes extend BaseResponse, so this cast holds for either request.
		if (!((BaseResponse) response).isSuccess()) {
			showToast(((BaseResponse) response).getMsg());
			return;
		}

		if (reqCode == ApiEndpoints.Login.getRequestType()) {
			// The profile is asked for only after Login succeeded.
			requestProfile();
		} else if (reqCode == ApiEndpoints.GetProfile.getRequestType()) {
			// clearUserInfo empties the user table (UserInfoTable.deleteAll) and forgets the loaded
			// driver, so loadUserInfo then reads the one saved here.
			CargoApplication application = getCargoApplication();
			application.clearUserInfo();
			new UserInfoTable(application).saveUser(((UserProfileResponse) response).getUserInfo());
			application.loadUserInfo();

			// finish() takes the sign-in screen off the back stack, so pressing back from home
			// does not return here.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}
	}
}

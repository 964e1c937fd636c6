/*
 * Activity base for the app's screens. It keeps one lazily created progress dialog, shown and
 * dismissed through several aliases. It also translates RequestCallback results before handing
 * them to the subclass's onResponse.
 */
package com.pelvarel.ui.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.pelvarel.listener.RequestCallback;

/**
 * Base activity: a progress dialog and request results handed on to onResponse.
 */
public abstract class BaseActivity extends AppCompatActivity implements RequestCallback {

	/**
	 * Created on the first show and reused afterward, so each new message replaces the last one in
	 * the same dialog.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Shows the progress dialog with the given message.
	 */
	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void removeProgressDialog() {
		// Dismisses only while showing, so a call before any show, or a repeated call, does
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Same as removeProgressDialog.
	 */
	public void hideProgress() {
		removeProgressDialog();
	}

	/**
	 * Shows the message in the progress dialog until hideProgress.
	 */
	public void showMessage(String message) {
		showProgressDialog(message);
	}

	/**
	 * A string resource id as result reaches onResponse as its text.
	 */
	@Override
	public void onRequestComplete(boolean success, int requestId, Object result) {
		// An Integer result is taken as a string resource id, so a failure message id becomes its
		// text. Other results pass through unchanged.
		if (result instanceof Integer) {
			result = getString((Integer) result);
		}
		onResponse(success, requestId, result);
	}

	/**
	 * Callback of the requests.
	 * @param success whether the request succeeded
	 * @param requestId id the request was made with
	 * @param response the response object, or a message on failure
	 */
	public abstract void onResponse(boolean success, int requestId, Object response);
}

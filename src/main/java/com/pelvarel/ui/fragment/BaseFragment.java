/*
 * Fragment base that reruns setupToolbar on every resume, so a screen coming back sets its toolbar
 * again. It also turns string resource ids in request results into text before onResponse.
 */
package com.pelvarel.ui.fragment;

import android.support.v4.app.Fragment;

import com.pelvarel.listener.RequestCallback;

/**
 * Base fragment: sets up the toolbar when it resumes and hands request results on to onResponse.
 */
public abstract class BaseFragment extends Fragment implements RequestCallback {

	@Override
	public void onResume() {
		super.onResume();
		// Runs after the framework's resume, so overrides see the fragment already attached and
		// resumed.
		setupToolbar();
	}

	/**
	 * Called each time the fragment resumes; does nothing by default.
	 */
	public void setupToolbar() {
	}

	/**
	 * A string resource id as result reaches onResponse as its text.
	 */
	@Override
	public void onRequestComplete(boolean success, int requestId, Object result) {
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

package com.lorvovo.driver.ui.activity;

import android.view.ViewTreeObserver;

/**
 * Stores the size of the layout in the activity once it has been laid out.
 */

class SignatureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final SignatureActivity activity;
	
	SignatureLayoutListener(SignatureActivity activity){
		this.activity = activity;
	}

	/**
	 * Runs on every global layout pass while registered, so the stored size follows later resizes.
	 * Before the first pass, both fields keep their earlier values.
	 */
	@Override
	public void onGlobalLayout() {
		activity.previewWidth = activity.cameraPreviewLayout.getWidth();
		activity.previewHeight = activity.cameraPreviewLayout.getHeight();
	}	
}

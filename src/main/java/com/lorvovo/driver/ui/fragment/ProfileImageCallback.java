/*
 * Picasso completion callback for the profile picture. It only logs success or failure under the
 * ProfileFragment tag; Picasso itself sets the image.
 */
package com.lorvovo.driver.ui.fragment;

import android.util.Log;

import com.squareup.picasso.Callback;

class ProfileImageCallback implements Callback {
    final ProfileFragment fragment;

	ProfileImageCallback(ProfileFragment profileFragment) {
		this.fragment = profileFragment;
	}
	
	@Override
	public void onSuccess() {
		Log.i("ProfileFragment", "Got the image successfully");
	}
	
	@Override
	public void onError() {
		Log.e("ProfileFragment", "Didn't get the image");
	}
}

package com.lorvovo.driver.ui.fragment;

import android.util.Log;

import com.b.a.m;

/**
 * Logs whether the profile image loaded. It changes no views.
 */
class ProfileImageCallback implements m {
    final ProfileFragment fragment;

	ProfileImageCallback(ProfileFragment profileFragment) {
		this.fragment = profileFragment;
	}
	
	@Override
	public void a() {
		Log.i("ProfileFragment", "Got the image successfully");
	}
	
	@Override
	public void b() {
		Log.e("ProfileFragment", "Didn't get the image");
	}
}

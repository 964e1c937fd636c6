/*
 * Holds the two city inputs and the remove button of one favorite-lane row built by the profile
 * fragment.
 */
package com.lorvovo.driver.ui.fragment;

import android.widget.EditText;
import android.widget.ImageView;

class FavoriteLaneViews {
	EditText toCityInput;
	EditText fromCityInput;
	ImageView removeButton;
    final ProfileFragment fragment;

	FavoriteLaneViews(ProfileFragment profileFragment) {
		fragment = profileFragment;
	}
}

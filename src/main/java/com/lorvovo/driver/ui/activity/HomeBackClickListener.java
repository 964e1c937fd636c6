package com.lorvovo.driver.ui.activity;

import android.view.View;

/**
 * Passes a click on to the back handling of the {@link HomeActivity}.
 */

class HomeBackClickListener implements View.OnClickListener{
	
	final HomeActivity activity;
	
	HomeBackClickListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // Has the same effect as the hardware back key, including any override in HomeActivity.
        activity.onBackPressed();
	}
}

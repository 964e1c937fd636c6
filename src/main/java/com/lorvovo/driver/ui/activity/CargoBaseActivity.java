package com.lorvovo.driver.ui.activity;

import android.view.View;

import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.location.GpsTracker;
import com.google.android.gms.maps.model.LatLng;
import com.pelvarel.ui.activity.BaseActivity;
import com.pelvarel.utils.ToastUtils;

/**
 * This class is the base activity of driver activities.
 * It holds the instances which are common to all the driver activities.
 */

public class CargoBaseActivity extends BaseActivity implements View.OnClickListener {
		
	public GpsTracker gpsTracker;
	
	/**
	 * Static, so every activity shares one value and it outlives each instance.
	 */
	public static LatLng currentLocation; 
	
	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}

	/**
	 * Empty hook for subclasses, like onDataLoaded below.
	 */
	public void sendRequest(int reqID) {
		
	}

	public void onDataLoaded(int reqID, Object obj) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public CargoApplication getCargoApplication() {
        // Throws ClassCastException unless the app's Application class is CargoApplication.
        return (CargoApplication)getApplication();

    }
	
	/**
	 * Callback of the asynchronous requests; subclasses override it.
	 * @param isSuccess whether the request succeeded
	 * @param reqCode The request code is used to identify requests from each other
	 * @param response The response object of the request
	 */
	@Override
	public void onResponse(boolean isSuccess,int reqCode, Object response){
		
	}
}

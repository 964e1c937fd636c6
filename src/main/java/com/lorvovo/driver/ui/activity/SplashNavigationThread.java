package com.lorvovo.driver.ui.activity;

import android.content.Intent;

import com.pelvarel.utils.StringUtils;

/**
 * This class is used to wait for some time and proceed to the desired activity.
 * Without a stored user or MC number the login screen is opened, else the home screen.
 */

class SplashNavigationThread extends Thread{
	
	final SplashActivity activity;
	
	SplashNavigationThread(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override 
	public void run(){
		try{
			this.sleep(SplashActivity.splashDelayMillis);
			Class<?> launchActivity;
			if(activity.getCargoApplication().getUserInfo()!=null) {
				// A stored user without an MC number still goes to the login screen.
				if(StringUtils.isNullOrEmpty(activity.getCargoApplication().getUserInfo().getMc_number()))
				    launchActivity  = LoginActivity.class;
                else
                    launchActivity = HomeActivity.class;
            }
			else{
				launchActivity  = LoginActivity.class;
			}			
			activity.startActivity(new Intent(activity, launchActivity));
			activity.finish();
		}catch(Exception error){
			error.printStackTrace();
		}		
	}
}

package com.lorvovo.driver.ui.activity;

import android.os.CountDownTimer;

/**
 * Shows the remaining seconds of the dialog and closes the dialog when the time is up.
 */

class CloseDialogTimer extends CountDownTimer{
	
	final DialogActivity activity;

	CloseDialogTimer(DialogActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {		
		// Closes the dialog activity when the countdown ends.
		activity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		try{			
			// Seconds are padded to two digits: 45000 ms shows "00:45" and 7000 ms shows "00:07".
			// No minutes are computed.
			if(millisUntilFinished/1000 > 9){
				activity.timeText.setText("00:" + millisUntilFinished/1000);					
			}else{
				activity.timeText.setText("00:0" + millisUntilFinished/1000);					
			}
		}catch(Exception error){
			error.printStackTrace();
		}
	}
}

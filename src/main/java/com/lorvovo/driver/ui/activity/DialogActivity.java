/*
 * Shows a full-screen alert built from a notification passed in the intent, with a sound, a
 * one-second vibration and a 59-second CloseDialogTimer. An informational notification gets a
 * single OK button, while a bid notification gets YES and NO buttons. YES sends an accept PUT, and
 * its success chains into a load fetch that opens HomeActivity on the BOL screen. NO sends a
 * reject PUT and finishes on success. Every request carries its request type, so onResponse can
 * tell which call has finished.
 */
package com.lorvovo.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.CargoNotification;
import com.lorvovo.driver.model.SingleLoad;
import com.google.gson.Gson;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.utils.ConnectivityUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogActivity extends CargoBaseActivity implements OnClickListener
{
	/**
	 * Set once in onCreate from one of the two extras. Both sendRequest and onResponse read its
	 * bid and load ids, so it must be non-null before any button is tapped.
	 */
	private CargoNotification notification;
	/**
	 * Cancelled in onDestroy so that its callbacks stop once the activity is gone.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Bound in onCreate; no code in this file writes to it.
	 */
	TextView timeText;

	/**
	 * A null ringtone or a missing vibrator throws inside the try and is only printed, so the
	 * dialog still opens without sound or vibration.
	 */
	private void playNotificationAlert()
	{
		try
		{
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
			r.play();
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for one second
			v.vibrate(1000);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void sendRequest(int requestType)
	{
		// With no network, the user sees only a toast: no progress dialog opens and nothing is
		// queued, so the user can tap again.
		if (!ConnectivityUtils.isNetworkAvailable(this))
		{
			showToast(getString(R.string.error_internet));
		}
		else
		{
			// The integers come from onClick (1 and 3) and from onResponse (2).
			// ApiEndpoints.fromRequestType maps them to endpoints.
			switch (ApiEndpoints.fromRequestType(requestType))
			{
				case BidAccept:
				{

					// onResponse closes this progress dialog first, on every outcome.
					showProgressDialog(getString(R.string.pleaseWait));

					// The same bid_id key is sent with accept set to "1" here and "0" for reject
					// below. The map becomes the JSON body of a PUT.
					Map<String, String> params = new HashMap<String, String>();
					params.put("bid_id", notification.getBid_id());
					params.put("accept", "1");

					Log.d("DialogActivity", "Bid id==" + notification.getBid_id());

					RequestManager.addToRequestQueue(new DialogBaseResponseRequest(this, Request.Method.PUT, ApiEndpoints.BidAccept.getUrl(), CargoApplication.getAuthHeaders(), new JSONObject(params).toString(), BaseResponse.class, new VolleyErrorListener(
							this, requestType), new Gson(), requestType));

				}
					break;
				case BidReject:
				{
					showProgressDialog(getString(R.string.pleaseWait));

					Map<String, String> params = new HashMap<String, String>();
					params.put("bid_id", notification.getBid_id());
					params.put("accept", "0");
					RequestManager.addToRequestQueue(new DialogBaseResponseCallbackRequest(this, Request.Method.PUT, ApiEndpoints.BidReject.getUrl(), CargoApplication.getAuthHeaders(), new JSONObject(params).toString(), BaseResponse.class,
							new VolleyErrorListener(this, requestType), new Gson(), requestType));

				}
					break;
				case BolRequest:
				{
					Log.d("DialogActivity", "Load id==" + notification.getLoad_id());
					// The load id is appended straight onto the GetCurrentBol URL; for example, id
					// 42 yields that URL followed by 42. No progress dialog opens here because
					// this call follows BidAccept, whose dialog onResponse has already removed.
					RequestManager.addToRequestQueue(new DialogSingleLoadRequest(this, ApiEndpoints.GetCurrentBol.getUrl() + notification.getLoad_id(), CargoApplication.getAuthHeaders(), null, SingleLoad.class, new VolleyErrorListener(this,
							requestType), requestType));
					break;

				}
			}
		}

	}

	@Override
	public void onResponse(boolean isSuccess, int requestType, Object response)
	{
		// Runs for every response, failures included, so the progress dialog never stays open
		// after a reply.
		removeProgressDialog();

		// A raw String result is ignored unless the request succeeded.
		if (isSuccess || !(response instanceof String))
		{
			if (response instanceof BaseResponse)
			{
				// A BaseResponse marked unsuccessful shows the server's message and stops here, so
				// only successful ones reach the switch.
				if ((response instanceof BaseResponse) && !((BaseResponse) response).isSuccess())
				{
					showToast(((BaseResponse) response).getMsg());
				}
				else
					switch (ApiEndpoints.fromRequestType(requestType))
					{
						case BidAccept:
						{
							removeProgressDialog();
							BaseResponse loadResponse = (BaseResponse) response;

							if (loadResponse.isSuccess())
							{
								// A successful accept chains straight into the BOL fetch. The
								// dialog stays open until that fetch responds.
								sendRequest(ApiEndpoints.BolRequest.getRequestType());

							}
						}
							break;
						case BidReject:
						{
							removeProgressDialog();
							BaseResponse loadResponse = (BaseResponse) response;

							if (loadResponse.isSuccess())
							{
								finish();
							}
						}
							break;
						case BolRequest:
						{
							removeProgressDialog();
							Log.d("DialogActivity", response.toString());
							SingleLoad loadResponse = (SingleLoad) response;

							// HomeActivity.onCreate sees IS_NOTIFICATION and gives BOLFragment
							// this whole bundle as its arguments. That is how the load parcelable,
							// title and showTool reach the fragment.
							Intent intent = new Intent(this, HomeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("title", R.string.bol_history);
							bundle.putBoolean("showTool", true);
							bundle.putParcelable("load", loadResponse.getLoad());
							bundle.putBoolean("IS_NOTIFICATION", true);
							intent.putExtras(bundle);
							startActivity(intent);
							// Finishing here keeps this dialog off the back stack behind
							// HomeActivity.
							finish();

						}
							break;

					}
			}
		}
	}

	/**
	 * Left empty so the back key does nothing. The screen closes only through OK, a successful
	 * reject, a finished BOL fetch, or code outside this file calling finish.
	 */
	@Override
	public void onBackPressed()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requires the intent to carry extras. NOTIFICATION_OBJECT selects the OK-only layout;
		// otherwise the parcelable is read from DIALOG_OBJECT and the YES/NO layout is used.
		if (getIntent().getExtras().containsKey("NOTIFICATION_OBJECT"))
		{
			notification = getIntent().getParcelableExtra("NOTIFICATION_OBJECT");
			setContentView(R.layout.activity_notification);

			findViewById(R.id.notificationOK).setOnClickListener(this);
		}
		else
		{
			notification = getIntent().getParcelableExtra("DIALOG_OBJECT");
			setContentView(R.layout.activity_dialog);

			findViewById(R.id.notificationNO).setOnClickListener(this);
			findViewById(R.id.notificationYES).setOnClickListener(this);
		}
		
		playNotificationAlert();

		((TextView) findViewById(R.id.txvNotificationBid)).setText(notification.getData().getSubject());
		((TextView) findViewById(R.id.txvAddress)).setText(notification.getData().getPickupAddress());
		((TextView) findViewById(R.id.txvDate)).setText(notification.getData().getPickupDate());
		((TextView) findViewById(R.id.txvFrom)).setText(notification.getData().getPickupTime());

		timeText = (TextView) findViewById(R.id.txvNotificationTime);

		// Runs 59 × 1000 = 59,000 ms with a tick every 1000 ms, so about 59 ticks in all.
		countDownTimer = new CloseDialogTimer(this, 59 * 1000, 1000);
		countDownTimer.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the buttons registered for the chosen layout can arrive here. OK finishes at once,
		// while NO and YES start requests and leave the screen open until onResponse.
		switch (v.getId())
		{
			case R.id.notificationOK:
				finish();
				break;
			case R.id.notificationNO:
				sendRequest(ApiEndpoints.BidReject.getRequestType());
				break;
			case R.id.notificationYES:
				sendRequest(ApiEndpoints.BidAccept.getRequestType());
				break;
		}
	}

	
}

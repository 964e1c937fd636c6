/*
 * Turns each incoming cloud message into a system notification: the bundle's JSON "payload" is
 * parsed into a CargoNotification and attached to an intent for DialogActivity, and the
 * notification shows the "title" and "message" fields and opens that activity when tapped.
 */
package com.lorvovo.driver.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorvovo.app.R;
import com.lorvovo.driver.model.CargoNotification;
import com.lorvovo.driver.ui.activity.DialogActivity;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

public class QuoteGCMListenerService extends GcmListenerService
{

	@Override
	public void onMessageReceived(String from, Bundle data)
	{
		String message = data.getString("message");

		Log.d("QuoteGCMListenerService", "From: " + from);
		Log.d("QuoteGCMListenerService", "Message: " + message);
		Log.d("QuoteGCMListenerService", " message received");

		Log.d("QuoteGCMListenerService", " payload: " + data.getString("payload"));
		sendNotification(data);
	}

	private void sendNotification(Bundle data)
	{
		Gson gson = new Gson();

		// The parsed object is sent as an intent extra, so CargoNotification must be Parcelable or
		// Serializable.
		CargoNotification notification = gson.fromJson(data.getString("payload"), CargoNotification.class);
		// A message whose accept is "1" asks the driver to answer the bid: the YES/NO prompt.
		Intent intent = new Intent(this, DialogActivity.class)
				.putExtra("1".equals(notification.getAccept()) ? "DIALOG_OBJECT" : "NOTIFICATION_OBJECT", notification);
		// Launching an activity from outside any activity requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 is shared by every notification, so FLAG_UPDATE_CURRENT replaces the
		// extras of an earlier pending intent with this payload; FLAG_ONE_SHOT lets it fire once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_stat_ic_notification)
				.setContentTitle(data.getString("title"))
				.setContentText(data.getString("message"))
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 0 makes each new message replace the previous notification instead of
		// stacking.
		notificationManager.notify(0, notificationBuilder.build());
	}
}

/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GcmListenerService. No messages
 * come from Google here: a message is delivered by starting the subclass with an intent whose
 * extras are the message data, the sender under "from".
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /**
     * Called on the main thread with the sender and the whole extras bundle of the intent.
     */
    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on the main thread here, whereas Play services' GcmListenerService runs
        // onMessageReceived on a background thread.
        onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Stand-in for Google Play services' com.google.android.gms.analytics.Tracker: hits are written
 * to the log with android.util.Log and not sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final String trackingId;

    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Named in every later hit's log line.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " screen " + screenName + ": " + hit);
    }

    /**
     * Exceptions have nowhere to be reported.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    /**
     * Only hits sent through send are logged.
     */
    public void enableAutoActivityTracking(boolean enable) {
    }
}

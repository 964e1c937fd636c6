/*
 * Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics. Nothing is
 * sent anywhere: trackers write their hits to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new instance on every call, unlike the library's single shared instance.
        return new GoogleAnalytics();
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

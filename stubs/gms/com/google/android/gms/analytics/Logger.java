/*
 * Stand-in for Google Play services' com.google.android.gms.analytics.Logger.
 */
package com.google.android.gms.analytics;

/**
 * Trackers log every hit whatever the level, so the level is not kept.
 */
public final class Logger {

    Logger() {
    }

    public void setLogLevel(int level) {
    }
}

/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult.
 */
package com.google.android.gms.common;

/**
 * The outcome of a services check or connection; here the services are always there.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}

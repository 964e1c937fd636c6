/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Api.
 */
package com.google.android.gms.common.api;

/**
 * Names a service that GoogleApiClient.Builder.addApi is asked for, such as LocationServices.API.
 */
public final class Api {
}

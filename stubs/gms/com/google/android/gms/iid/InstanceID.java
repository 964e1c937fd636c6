/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceID: tokens are made on the
 * device and kept in the app's SharedPreferences instead of coming from Google.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Makes a random token the first time a sender and scope ask, and returns the kept one after
     * that. The extras are not used. Declares IOException as the network-backed original does;
     * this one never throws it.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
        String key = authorizedEntity + "/" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            // The token here is a random UUID, whereas Google issues longer opaque registration
            // tokens.
            token = UUID.randomUUID().toString();
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }
}

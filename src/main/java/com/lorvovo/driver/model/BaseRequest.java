/*
 * Serializes any request subclass to JSON with Gson, using the fields of the object's runtime
 * class.
 */
package com.lorvovo.driver.model;

import com.google.gson.Gson;

public class BaseRequest {

    public String getPayload() {

        return new Gson().toJson(this);
    }
}

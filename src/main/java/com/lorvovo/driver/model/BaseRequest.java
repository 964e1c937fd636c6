package com.lorvovo.driver.model;

import com.google.a.j;

public class BaseRequest {

    /**
     * Subclasses inherit this, so the call receives the subclass instance itself.
     */
    public String getPayload() {

        return new j().a(this);
    }
}

/*
 * A response wrapping a single Load, which getLoad returns as stored.
 */
package com.lorvovo.driver.model;

public class SingleLoad extends BaseResponse {

    private Load data;

    public SingleLoad() {

    }

    public Load getLoad() {

        return data;
    }

    public void setLoad(Load load) {

    }
}

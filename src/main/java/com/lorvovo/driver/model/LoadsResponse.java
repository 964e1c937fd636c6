/*
 * Wraps an array of loads taken from a response.
 */
package com.lorvovo.driver.model;

import java.util.ArrayList;
import java.util.Arrays;

public class LoadsResponse extends BaseResponse {

    private Load[] data;

    public LoadsResponse() {

    }

    /**
     * Null data gives null; otherwise the result is a new, mutable ArrayList copy of the array.
     */
    public ArrayList<Load> getPODList() {

        if (data == null)
            return null;

        return new ArrayList<Load>(Arrays.asList(data));
    }
}

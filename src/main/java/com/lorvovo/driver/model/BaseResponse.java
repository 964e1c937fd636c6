/*
 * Gson fills the two private fields directly. A missing "success" stays false, so such an answer
 * reads as a failure.
 */
package com.lorvovo.driver.model;

/**
 * Common part of the server's answers: the success flag and the server's message, read by Gson
 * from "success" and "msg".
 */
public class BaseResponse {

    private boolean success;
    private String msg;

    public BaseResponse() {

    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

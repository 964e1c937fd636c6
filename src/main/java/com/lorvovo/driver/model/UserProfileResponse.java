/*
 * Adds the driver profile under "data" to BaseResponse's flag and message; LoginActivity saves it
 * as the signed-in user.
 */
package com.lorvovo.driver.model;

import com.lorvovo.driver.persistence.UserInfo;

/**
 * The signed-in driver's profile, read from "data".
 */
public class UserProfileResponse extends BaseResponse {

    private UserInfo data;

    public UserProfileResponse() {

    }

    /**
     * Returns the data field, which stays null if the answer had none.
     */
    public UserInfo getUserInfo() {
        return data;
    }
}

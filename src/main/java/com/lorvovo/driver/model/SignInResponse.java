/*
 * Declares no members of its own beyond what BaseResponse provides.
 */
package com.lorvovo.driver.model;

public class SignInResponse extends BaseResponse {

}

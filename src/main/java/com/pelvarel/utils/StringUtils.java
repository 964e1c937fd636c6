/*
 * Null-or-empty string checks; a string of spaces counts as content.
 */
package com.pelvarel.utils;

/**
 * String checks.
 */
public class StringUtils {

	/**
	 * @return true for null or ""
	 */
	public static boolean isNullOrEmpty(String value) {
		// For example, " " gives false.
		return value == null || value.length() == 0;
	}

	/**
	 * Same check as isNullOrEmpty.
	 */
	public static boolean isEmpty(String value) {
		return isNullOrEmpty(value);
	}
}

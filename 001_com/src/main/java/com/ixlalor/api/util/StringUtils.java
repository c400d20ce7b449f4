package com.ixlalor.api.util;

/**
 * String checks of the API client.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** True for null or "" (whitespace is not empty). */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}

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

	/** True for a number type: a Number class or a numeric primitive. */
	public static boolean isNumeric(Class<?> type) {
		if (type == null) {
			return false;
		}
		if (type.isPrimitive()) {
			return type != boolean.class && type != char.class && type != void.class;
		}
		return Number.class.isAssignableFrom(type);
	}
}

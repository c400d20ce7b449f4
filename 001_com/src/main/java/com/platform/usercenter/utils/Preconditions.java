/*
 * Null checks that return the checked reference for inline use; a null throws
 * NullPointerException, with String.valueOf of the message when one is given.
 */
package com.platform.usercenter.utils;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}

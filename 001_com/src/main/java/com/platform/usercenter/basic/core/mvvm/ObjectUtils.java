package com.platform.usercenter.basic.core.mvvm;

import java.util.Objects;

/**
 * Null-safe object helpers of the view models.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

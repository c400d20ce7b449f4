/*
 * The three factories fill this immutable wrapper. success and loading set code 0 and a null
 * message, while error keeps the given code, the message and any partial data.
 */
package com.platform.account.base.basic;

/**
 * A value with its state: loaded, failed (with code and message) or still loading.
 */
public class Resource<T> {

    public final Status status;

    public final int code;

    public final String message;

    public final T data;

    public Resource(Status status, int code, String message, T data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, 0, null, data);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, code, message, data);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, 0, null, data);
    }

    /**
     * Checks a Status on its own, for callers that hold only the status field.
     */
    public static boolean isSuccessed(Status status) {
        return status == Status.SUCCESS;
    }
}

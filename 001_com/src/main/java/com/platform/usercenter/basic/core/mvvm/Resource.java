/*
 * Immutable state of a request as handed to the UI: an int status, an error code, a message and
 * data. The factories fix the status, and the static checks compare a status int against the
 * constants.
 */
package com.platform.usercenter.basic.core.mvvm;

public class Resource<T> {

    /**
     * Status values run from 0 to 3; ProtocolHelper tests them with isLoading.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_CANCEL = 3;

    public final int status;
    public final int code;
    public final String message;
    public final T data;

    public Resource(int status, int code, String message, T data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        // Success, loading and cancel all carry code 0 and a null message; only error sets the
        // code and message.
        return new Resource<>(STATUS_SUCCESS, 0, null, data);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(STATUS_ERROR, code, message, data);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(STATUS_LOADING, 0, null, data);
    }

    public static <T> Resource<T> cancel(T data) {
        return new Resource<>(STATUS_CANCEL, 0, null, data);
    }

    /**
     * isSuccessed, isSuccess and isSuccessful all test for STATUS_SUCCESS.
     */
    public static boolean isSuccessed(int status) {
        return status == STATUS_SUCCESS;
    }

    public static boolean isSuccess(int status) {
        return status == STATUS_SUCCESS;
    }

    public static boolean isSuccessful(int status) {
        return status == STATUS_SUCCESS;
    }

    public static boolean isError(int status) {
        return status == STATUS_ERROR;
    }

    public static boolean isLoading(int status) {
        return status == STATUS_LOADING;
    }

    public static boolean isCanceled(int status) {
        return status == STATUS_CANCEL;
    }
}

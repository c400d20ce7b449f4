/*
 * Built in two ways: Gson fills it from a response body, or code makes it through createSuccess
 * and createError. Either way, success decides which code getCode reports, and isNetWorkError
 * tests that code against the network layer's range.
 */
package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The response body of the account server: success, code, data and error (code, message, errorData).
 * netMessage carries what the network layer says about a failed call.
 */
@Keep
public class AcNetResponse<T, E> {

    public boolean success;

    public int code;

    public T data;

    public ErrorBean<E> error;

    /**
     * Being transient keeps Gson from reading or writing this field, so only the four-argument
     * constructor or a direct assignment sets it.
     */
    public transient String netMessage;

    public AcNetResponse() {
    }

    public AcNetResponse(int code, ErrorBean<E> error, T data, String netMessage) {
        this.code = code;
        this.error = error;
        this.data = data;
        this.netMessage = netMessage;
        // Success follows from the error alone: no error bean means success.
        this.success = error == null;
    }

    public static <T, E> AcNetResponse<T, E> createError(int code, String message, String netMessage) {
        ErrorBean<E> errorBean = new ErrorBean<>();
        errorBean.code = code;
        errorBean.message = message;
        AcNetResponse<T, E> response = new AcNetResponse<>(code, errorBean, null, netMessage);
        response.success = false;
        return response;
    }

    public static <T, E> AcNetResponse<T, E> createSuccess(T data) {
        // A success carries code 0, no error and an empty rather than null netMessage.
        AcNetResponse<T, E> response = new AcNetResponse<>(0, null, data, "");
        response.success = true;
        return response;
    }

    /** Codes -317001..-317006 are the ones the network layer gives to a call that got no usable answer. */
    public static boolean isNetWorkError(int code) {
        // Inclusive range: -317001 and -317006 both count, while -317000 and -317007 do not.
        return code <= -317001 && code >= -317006;
    }

    public boolean isNetWorkError() {
        return isNetWorkError(getCode());
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        // A failed response reports the error's code instead of the top-level one; for example,
        // code 0 with error.code -317002 and success false gives -317002, which isNetWorkError
        // accepts.
        if (error != null && !success) {
            return error.code;
        }
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorBean<E> getError() {
        return error;
    }

    public String getNetMessage() {
        return netMessage;
    }

    public String getErrorMessage() {
        return error == null ? null : error.message;
    }

    @Keep
    public static class ErrorBean<E> {
        public int code;

        /**
         * Gson fills message from either a message key or a msg key in the body.
         */
        @SerializedName(value = "message", alternate = "msg")
        public String message;

        public E errorData;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public E getErrorData() {
            return errorData;
        }

        @Override
        public String toString() {
            return "ErrorBean{code=" + code + ", message='" + message + "', errorData=" + errorData + '}';
        }
    }
}

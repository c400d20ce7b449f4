/*
 * Envelope like CoreResponse, but its error also carries typed error data E.
 * BaseApiResponseAndErrorData passes successful bodies of this type to parseCoreResponse.
 */
package com.platform.usercenter.basic.core.mvvm;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CoreResponseAndError<T, E> {

    public boolean success;
    public T data;
    public ErrorResp<E> error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorResp<E> getError() {
        return error;
    }

    public void setError(ErrorResp<E> error) {
        this.error = error;
    }

    /**
     * With no error object, code reads 0, and both message and error data read null.
     */
    public int getCode() {
        return error == null ? 0 : error.code;
    }

    public String getMessage() {
        return error == null ? null : error.message;
    }

    public E getErrorData() {
        return error == null ? null : error.errorData;
    }

    @Keep
    public static class ErrorResp<E> {
        public int code;
        public String message;
        /**
         * Extra payload of type E, sent with the error beside the code and message.
         */
        public E errorData;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public E getErrorData() {
            return errorData;
        }
    }
}

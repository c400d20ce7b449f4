/*
 * Envelope of a server answer: a success flag, the data, and an ErrorResp with a code and message.
 * Public fields and setters let it be filled field by field. The static factories and the code and
 * message accessors build and read it for the LiveData layers.
 */
package com.platform.usercenter.basic.core.mvvm;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CoreResponse<T> {

    public boolean success;
    public T data;
    public ErrorResp error;

    public static <T> CoreResponse<T> success(T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    /**
     * Shortcut with no data; BaseApiResponse uses it with code -1 or with the HTTP code.
     */
    public static <T> CoreResponse<T> error(int code, String message) {
        return error(code, message, null);
    }

    public static <T> CoreResponse<T> error(int code, String message, T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = false;
        response.data = data;
        response.error = new ErrorResp(code, message);
        return response;
    }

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

    public ErrorResp getError() {
        return error;
    }

    public void setError(ErrorResp error) {
        this.error = error;
    }

    /**
     * With no error object, code reads 0 and message reads null, so a response built by success()
     * reports 0.
     */
    public int getCode() {
        return error == null ? 0 : error.code;
    }

    public String getMessage() {
        return error == null ? null : error.message;
    }

    /**
     * Setters create the ErrorResp on demand. setCode(7) on a fresh response gives code 7 and a
     * null message; setMessage leaves the code at 0 when it has to create the object.
     */
    public void setCode(int code) {
        if (error == null) {
            error = new ErrorResp(code, null);
        } else {
            error.code = code;
        }
    }

    public void setMessage(String message) {
        if (error == null) {
            error = new ErrorResp(0, message);
        } else {
            error.message = message;
        }
    }

    @Keep
    public static class ErrorResp {
        public int code;
        public String message;

        /**
         * The no-argument form leaves code 0 and message null until the fields are set.
         */
        public ErrorResp() {
        }

        public ErrorResp(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}

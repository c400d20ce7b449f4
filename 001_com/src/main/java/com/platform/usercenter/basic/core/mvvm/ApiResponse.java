/*
 * Wraps the outcome of one Retrofit call: the HTTP status code, the parsed body on success, and an
 * error message otherwise. The call adapters build it in their callbacks, and the base response
 * classes read it through the getters.
 */
package com.platform.usercenter.basic.core.mvvm;

import java.io.IOException;

import retrofit2.Response;

public class ApiResponse<T> {

    public final int code;
    public final T body;
    public final String errorMessage;

    /**
     * Used when a call fails without any HTTP response, such as a network error. The code is fixed
     * at 500, and the message is the throwable's, or null when no throwable is given.
     */
    public ApiResponse(Object call, Throwable error) {
        code = 500;
        body = null;
        errorMessage = error == null ? null : error.getMessage();
    }

    public ApiResponse(Object call, Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            // The raw error body is preferred as the message; if reading it throws, the message
            // stays null here.
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            // A blank or missing error body falls back to the HTTP reason phrase, so a 404 with an
            // empty body carries the response's own message.
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
    }

    /**
     * Only 2xx codes count, so the 500 set by the failure constructor is never successful.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

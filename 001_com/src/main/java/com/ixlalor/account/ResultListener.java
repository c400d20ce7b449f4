package com.ixlalor.account;

/**
 * Receives the failure of an account request. Each screen handles the success code in its own
 * method (handleResponse, handleError, onResponse, onLoginResult); the verification code requests
 * answer through handleResponse.
 */
public interface ResultListener {

    void onError(int code, String message);

    default void handleResponse(int code, String message) {
    }
}

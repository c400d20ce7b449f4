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

    /**
     * The answer to a password check (AccountApiClient.verifyPassword): 0 the password is right,
     * -1 refused (with the server's message).
     */
    default void handleError(int code, String message) {
    }
}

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

    /**
     * The answer to a password sign-in of the account to merge (AccountApiClient.loginWithPassword): 34
     * signed in, 104 the password was refused (with the server's message), 105 the server timed out.
     */
    default void onLoginResult(int code, String message) {
    }

    /**
     * The answer to a merge of two accounts (AccountApiClient.merge): 61 merged, 57 refused (with the
     * server's message), 58 the server could not be reached, 105 it timed out.
     */
    default void onMergeFailed(int code, String message) {
    }
}

package com.ixlalor.account;

/**
 * Receives the failure of an account request. Each screen handles the success code in its own
 * method (handleResponse, handleError, onResponse, onLoginResult).
 */
public interface ResultListener {

    void onError(int code, String message);
}

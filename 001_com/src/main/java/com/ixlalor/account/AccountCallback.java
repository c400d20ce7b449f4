package com.ixlalor.account;

/**
 * Told the outcome of an account request for another app (AccountApiClient.getHeyTapToken): a
 * status code with its message, or a failure that reached no answer.
 */
public interface AccountCallback {
    void onResult(int code, String message);

    void onError(int code, String message);
}

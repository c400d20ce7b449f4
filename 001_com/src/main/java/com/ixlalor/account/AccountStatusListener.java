package com.ixlalor.account;

/**
 * Receives the status of an account request that sets a password (registration, reset); failures go to
 * onError.
 */
public interface AccountStatusListener extends ResultListener {

    void handleResult(int status, String message);
}

package com.platform.usercenter.account.support.net.toolbox;

/** A failed request; networkResponse is the answer when the server gave one. */
public class PerformError extends Exception {
    public final NetworkResponse networkResponse;

    public PerformError() {
        networkResponse = null;
    }

    public PerformError(NetworkResponse response) {
        networkResponse = response;
    }

    public PerformError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}

package com.platform.usercenter.account.support.net.toolbox;

/** A failed request; networkResponse is the answer when the server gave one. */
public class PerformError extends Exception {
    public final NetworkResponse networkResponse;

    /** How long the request took on the network, in milliseconds; 0 when not measured. */
    private long networkTimeMs;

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

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}

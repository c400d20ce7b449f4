package com.platform.usercenter.old.net.toolbox;

/** A failed request; networkResponse is the answer when the server gave one. */
public class PerformError extends Exception {
    public final NetworkResponse networkResponse;
    public boolean needCheckNetStatus = true;

    public PerformError() {
        networkResponse = null;
    }

    public PerformError(NetworkResponse response) {
        networkResponse = response;
    }

    public PerformError setNeedCheckNetStatus(boolean needCheckNetStatus) {
        this.needCheckNetStatus = needCheckNetStatus;
        return this;
    }
}

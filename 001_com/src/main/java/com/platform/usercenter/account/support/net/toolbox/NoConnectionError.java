/*
 * Reported when no answer could be read, such as on an OkHttp call failure.
 */
package com.platform.usercenter.account.support.net.toolbox;

public class NoConnectionError extends PerformError {
    public NoConnectionError() {
    }

    public NoConnectionError(NetworkResponse response) {
        super(response);
    }
}

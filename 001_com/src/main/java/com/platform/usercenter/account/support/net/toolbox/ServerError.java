/*
 * A PerformError subtype, built empty or around a NetworkResponse handed to PerformError.
 */
package com.platform.usercenter.account.support.net.toolbox;

public class ServerError extends PerformError {
    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }
}

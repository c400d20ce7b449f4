/*
 * A network failure, optionally carrying the server's answer.
 */
package com.platform.usercenter.account.support.net.toolbox;

public class NetworkError extends PerformError {
    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}

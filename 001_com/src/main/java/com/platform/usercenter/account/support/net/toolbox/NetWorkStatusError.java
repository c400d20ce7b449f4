package com.platform.usercenter.account.support.net.toolbox;

/** A network-state error code, with the error that led to it. */
public class NetWorkStatusError extends PerformError {
    public final int netError;
    public final PerformError srcError;

    public NetWorkStatusError(int netError, PerformError error) {
        this.netError = netError;
        this.srcError = error;
    }
}

package com.platform.usercenter.statistic.monitor.chain;

import okhttp3.Response;

/**
 * What a handler did: whether it took the body, and the server's response (null when none came).
 */
public class ChainResult {

    public final boolean handled;
    public final Response response;

    public ChainResult(boolean handled, Response response) {
        this.handled = handled;
        this.response = response;
    }
}

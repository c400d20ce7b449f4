// Stand-in for the payment SDK's result (outside code: billing); parse gives no paid result.
package com.nearme.platform.opensdk.pay;

public class PayResponse {
    public int mErrorCode;

    /** No payment service runs here, so no response is ever a paid one. */
    public static PayResponse parse(String json) {
        return null;
    }
}

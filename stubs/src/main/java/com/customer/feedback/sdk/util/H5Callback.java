// Stand-in for the customer-feedback SDK's page callback (vendor SDK, not served).
package com.customer.feedback.sdk.util;

public interface H5Callback {
    void onH5Callback(int code, String msg, String extra);
}

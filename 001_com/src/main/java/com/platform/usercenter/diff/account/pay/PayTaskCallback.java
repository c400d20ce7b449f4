/*
 * Callback that reports a payment task's outcome, result JSON and method name.
 */
package com.platform.usercenter.diff.account.pay;

import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface PayTaskCallback {
    void onPayTaskReusult(boolean success, JSONObject obj, String methodName);
}

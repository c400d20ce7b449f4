/*
 * Callback that receives a payment task's outcome: a success flag, result JSON and an error
 * message.
 */
package com.platform.usercenter.pay;

import org.json.JSONObject;

public interface PayTaskCallback {
    void onPayTaskReusult(boolean success, JSONObject resultJson, String errorMsg);
}

/*
 * Verification event built by parsing JSON into public fields: message, code, operation types,
 * process token, ticket number and the raw result.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.util4.JsonUtils;

@Keep
public class UserLoginVerityEvent {

    public static final String EVENT_TYPE = "UserLoginVerityEvent";
    private static final String TAG = "UserLoginVerityEvent";
    public String msg;
    public int code;
    public String verifyOperateType;
    public String operateValidationMethodType;
    public String processToken;
    public String ticketNo;
    public String originResult;


    /**
     * When parsing throws, this logs the exception under TAG and returns null, so callers must
     * handle null.
     */
    public static UserLoginVerityEvent fromGson(String gson) {
        try {
            return JsonUtils.stringToClass(gson, UserLoginVerityEvent.class);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            return null;
        }
    }
}

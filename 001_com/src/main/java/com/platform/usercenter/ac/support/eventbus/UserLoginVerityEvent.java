/*
 * Carries the fields of an authorization-verification result, parsed from JSON with Gson.
 */
package com.platform.usercenter.ac.support.eventbus;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;

import logging.Logger2;

/**
 * 授权验证结果event
 */
@Keep
public class UserLoginVerityEvent {
    private static final String TAG = "UserLoginVerityEvent";

    public String processToken;
    public String ticketNo;
    public String verifyOperateType;
    public String operateValidationMethodType;

    /**
     * Returns null whenever Gson throws on malformed input, logging the exception, so callers must
     * check the result for null.
     */
    public static UserLoginVerityEvent fromGson(String json) {
        try {
            return new Gson().fromJson(json, UserLoginVerityEvent.class);
        } catch (Exception e) {
            Logger2.logException(TAG, e);
            return null;
        }
    }
}

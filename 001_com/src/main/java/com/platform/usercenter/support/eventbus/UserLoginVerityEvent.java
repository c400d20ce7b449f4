/*
 * Holds the four string fields of a login verification event and builds one from JSON text.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

import json.JsonUtil;

import logging.Logger;

/**
 * @Description: 登录验密控制Event
 */
@Keep
public class UserLoginVerityEvent {
    public String operateValidationMethodType;
    public String processToken;
    public String ticketNo;
    public String verifyOperateType;

    public static UserLoginVerityEvent fromGson(String json) {
        try {
            return JsonUtil.fromJson(json, UserLoginVerityEvent.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        // Any exception from JsonUtil is logged and swallowed, so bad or empty JSON yields null,
        // which callers must check.
        return null;
    }
}

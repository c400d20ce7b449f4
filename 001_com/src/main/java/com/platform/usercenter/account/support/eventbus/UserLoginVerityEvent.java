package com.platform.usercenter.account.support.eventbus;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/** The result of a login verification step: its process token and ticket, and how it was verified. */
@Keep
public class UserLoginVerityEvent {
    private static final String TAG = "UserLoginVerityEvent";
    public String processToken;
    public String ticketNo;
    public String verifyOperateType;
    public String operateValidationMethodType;

    public static UserLoginVerityEvent fromGson(String json) {
        try {
            return new Gson().fromJson(json, UserLoginVerityEvent.class);
        } catch (Exception e) {
            Log.e(TAG, "fromGson error: " + e);
            return null;
        }
    }
}

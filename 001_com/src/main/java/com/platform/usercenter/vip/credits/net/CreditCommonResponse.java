/*
 * Generic envelope for credit-service responses, holding a result code, a message and typed data,
 * with helpers that build it from JSON and report success.
 */
package com.platform.usercenter.vip.credits.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class CreditCommonResponse<T> {

    private int result;
    public String resultMsg;
    public T data;

    /**
     * Returns null for a null or empty string, or for malformed JSON after printing the parse
     * error. Pass a full TypeToken type so that data gets its concrete class.
     */
    public static CreditCommonResponse fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) return null;
        Gson gson = new Gson();
        CreditCommonResponse commonResponse = null;
        try {
            commonResponse = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return commonResponse;
    }

    /**
     * Without a type argument, data is not bound to any specific model class.
     */
    public static CreditCommonResponse fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        Gson gson = new Gson();
        CreditCommonResponse commonResponse = null;
        try {
            commonResponse = gson.fromJson(json, CreditCommonResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return commonResponse;
    }

    /**
     * True only when the result code equals 10000.
     */
    public boolean isSuccess() {
        return result == 10_000;
    }

    public int getCode() {
        return result;
    }

    public String getMessage() {
        return resultMsg;
    }
}

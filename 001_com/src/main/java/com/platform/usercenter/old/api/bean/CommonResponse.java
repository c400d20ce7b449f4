/*
 * A Gson-backed envelope for server replies holds an optional error block, a typed data payload
 * and a success flag. The fromJson helpers return null for empty input or malformed JSON instead
 * of throwing, so callers must check for null. The Type overload lets Gson fill data with a
 * concrete generic class.
 */
package com.platform.usercenter.old.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.gson.annotations.SerializedName;
import account.nearlog.LogUtil2;

import java.lang.reflect.Type;

@Keep
public class CommonResponse<T> {

    public ErrorResp error;
    public T data;
    private boolean success;

    public int getCode() {
        // A reply without an error block reads as code 0.
        return error != null ? error.code : 0;
    }

    public String getMessage() {
        return error != null ? error.message : null;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Pass a Type taken from a GenericType subclass so that data is built as the concrete class.
     */
    public static CommonResponse fromJson(String response, Type type) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        Gson gson = new Gson();
        CommonResponse retv = null;
        try {
            // Only JsonSyntaxException is caught and turned into null; other exceptions from Gson
            // still propagate.
            retv = gson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return retv;
    }

    public static CommonResponse fromJson(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        Gson gson = new Gson();
        CommonResponse retv = null;
        try {
            // With only the raw class, Gson has no concrete type to use for data.
            retv = gson.fromJson(response, CommonResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return retv;
    }

    @Keep
    public static class ErrorResp {

        public int code;
        /**
         * When parsing, the server may send either "message" or "msg".
         */
        @SerializedName(alternate = "msg", value = "message")
        public String message;

        /**
         * Returns null for empty or malformed input and logs the parse error.
         */
        public static ErrorResp fromGson(String response) {
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            Gson gson = new Gson();
            try {
                return gson.fromJson(response, ErrorResp.class);
            } catch (JsonSyntaxException e) {
                LogUtil2.logWarning("fromJson catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}

/*
 * Generic Gson envelope for server replies, made of a success flag, a typed data payload and an
 * error carrying a code and message. The static parsers return null on empty or malformed JSON.
 * getCode and getMessage read through error and fall back when it is absent.
 */
package com.platform.usercenter.support.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Type;

public class CommonResponse<T> {
    public T          data;
    public ErrorResp  error;
    private boolean success;

    /**
     * Pass a full generic Type (for example from a TypeToken) so that data is built as T. With the
     * raw-class overload, Gson fills data with its own default map or primitive types.
     */
    public static CommonResponse fromJson(String json, Type type){
        if(TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();

            try {
                return gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static CommonResponse fromJson(String json) {
        if(TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, CommonResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ErrorResp {
        public int    code;
        /**
         * Accepts either a "message" key or a "msg" key from the server.
         */
        @SerializedName(value = "message", alternate = "msg")
        public String message;
        public ErrorResp(){
        }

        /**
         * Returns null on empty input, and also on malformed input after logging the exception.
         */
        public static ErrorResp fromGson(String s) {
            if (TextUtils.isEmpty(s)) {
                return null;
            } else {
                Gson gson = new Gson();
                try {
                    return gson.fromJson(s, ErrorResp.class);
                } catch (JsonSyntaxException e) {
                    UCLogUtil.e("fromJson catch exception = " + e.getMessage());
                }
            }
            return null;
        }
    }

    public CommonResponse() {
    }

    /**
     * Returns 0 when no error object was sent. The value does not by itself mean success, so check
     * isSuccess.
     */
    public int getCode() {
        return error != null ? error.code : 0;
    }

    public String getMessage() {
        return error != null ? error.message : null;
    }
}

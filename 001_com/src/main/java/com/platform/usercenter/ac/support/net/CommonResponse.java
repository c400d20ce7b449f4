/*
 * Generic envelope for a server reply: a typed data payload, an optional error carrying a code and
 * a message, and a success flag. Both fromJson overloads return null for empty input or for JSON
 * that Gson rejects, so callers must check for null before reading any field. getCode and
 * getMessage read through error and return 0 or null when it is absent.
 */
package com.platform.usercenter.ac.support.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.lang.reflect.Type;

import log.Logger2;

@Keep
public class CommonResponse<T> {
    public T data;
    public ErrorResp error;
    private boolean success;

    /**
     * Passing a parameterized Type lets Gson build data as T. The overload below uses the raw
     * class, so data comes back as Gson's generic maps, lists and primitives.
     */
    public static CommonResponse fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            CommonResponse response = null;
            try {
                response = new Gson().fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return response;
        }
    }

    /**
     * A code of 0 means either that there is no error object or that the error JSON had no code
     * field.
     */
    public int getCode() {
        if (error != null) {
            return error.code;
        }
        return 0;
    }

    public String getMessage() {
        if (error != null) {
            return error.message;
        }
        return null;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static CommonResponse fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            CommonResponse response = null;
            try {
                response = new Gson().fromJson(json, CommonResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return response;
        }
    }

    @Keep
    public static class ErrorResp {
        public int code;
        /**
         * Accepts either "message" or "msg" as the JSON key.
         */
        @SerializedName(value = "message", alternate = {"msg"})
        public String message;

        /**
         * Returns null for empty or malformed JSON and logs the parse failure instead of printing
         * a stack trace.
         */
        public static ErrorResp fromGson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                ErrorResp resp = null;
                try {
                    resp = new Gson().fromJson(json, ErrorResp.class);
                } catch (JsonSyntaxException e) {
                    Logger2.log("fromJson catch exception = " + e.getMessage());
                }
                return resp;
            }
        }
    }
}

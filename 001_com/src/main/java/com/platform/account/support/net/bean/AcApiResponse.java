/*
 * Holds a generic server reply (a success flag, a code, a message, a typed payload and an optional
 * nested error object) and lets client code build replies without a server. The annotations let
 * one class read replies whose code arrives as "code" or "result" and whose message uses any of
 * four key names. Only the single-argument createSucceed sets success to true. Every other factory
 * and constructor leaves it false, so isSuccess() reflects that flag alone, not the code.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.util4.JsonUtils;

/**
 * 通用的API响应体.
 *
 */
@Keep
public class AcApiResponse<T> {
    /**
     * whether the request succeeded.
     */
    public boolean success;

    /**
     * the code returned by the server.
     */
    @SerializedName(value = "code", alternate = "result")
    public int code;

    /**
     * the message returned by the server.
     */
    @SerializedName(value = "message", alternate = {"msg", "resultMsg", "errMsg"})
    public String message;

    /**
     * the data of result.
     */
    public T data;

    /**
     * Nested error block; no factory fills it, so it is set only by deserialization, setErrorData
     * or direct assignment.
     */
    public ErrorResp error;

    @Keep
    public static class ErrorResp {
        public int code;

        @SerializedName(value = "message", alternate = {"msg"})
        public String message;
    }

    public AcApiResponse(int code, String message, T data){
        this.code = code;
        this.message = message;
        this.data = data;
    }

    private AcApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private AcApiResponse(T data) {
        this.data = data;
    }

    public static <T> AcApiResponse<T> createError(int code, String msg) {
        return new AcApiResponse<T>(code, msg);
    }

    public static <T> AcApiResponse<T> createError(int code, String msg,
                                                   T data) {
        return new AcApiResponse<T>(code, msg, data);
    }

    public static <T> AcApiResponse<T> createSucceed(T t) {
        AcApiResponse<T> rsp = new AcApiResponse<>(t);
        rsp.success = true;
        return rsp;
    }

    public static <T> AcApiResponse<T> createSucceed(int code, String msg,
                                                     T data) {
        return new AcApiResponse<T>(code, msg, data);
    }

    public ErrorResp getErrorData() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorData(ErrorResp error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Renders the whole object, data and error included, through JsonUtils.
        return JsonUtils.toJson(this);
    }
}

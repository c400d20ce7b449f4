/*
 * Generic envelope that pairs a success flag, a numeric code and a message with an optional
 * payload. The static factories pick the variant. Only the createSucceed methods set success to
 * true, so both createError forms leave it false even when data is passed. toString renders the
 * whole envelope as JSON.
 */
package com.platform.account.support.broadcast.beans;

import androidx.annotation.Keep;

import app.util4.JsonUtils;

@Keep
public class AcBroadcastResult<T> {

    /**
     * Defaults to false; of the shown methods, only the createSucceed factories set it.
     */
    public boolean success;
    public int code;
    public String message;
    public T data;

    private AcBroadcastResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AcBroadcastResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Leaves code at 0 and message null; createSucceed(data) is its only caller.
     */
    private AcBroadcastResult(T data) {
        this.data = data;
    }

    public static <T> AcBroadcastResult<T> createError(int code, String message) {
        return new AcBroadcastResult<>(code, message);
    }

    public static <T> AcBroadcastResult<T> createSucceed(int code, String message, T data) {
        AcBroadcastResult<T> result = new AcBroadcastResult<>(code, message, data);
        result.success = true;
        return result;
    }

    public static <T> AcBroadcastResult<T> createError(int code, String message, T data) {
        return new AcBroadcastResult<>(code, message, data);
    }

    public static <T> AcBroadcastResult<T> createSucceed(T data) {
        AcBroadcastResult<T> result = new AcBroadcastResult<>(data);
        result.success = true;
        return result;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}

/*
 * Wraps a config result as a code, a message and data. Outside this class, instances come from the
 * static factories or the public empty constructor, because the full constructor is private.
 */
package com.platform.usercenter.account.configcenter.core;

import com.platform.usercenter.account.configcenter.data.ConfigCodeConstant;

public class ConfigCommonResponse<T> {
    public int code;
    public String msg;
    public T data;

    public ConfigCommonResponse() {
    }

    /**
     * Uses the shared error code and leaves data null.
     */
    public static <T> ConfigCommonResponse<T> error(String msg) {
       return new ConfigCommonResponse<T>(ConfigCodeConstant.ERROR_CODE, msg, null);
    }

    public static <T> ConfigCommonResponse<T> error(int code,String msg) {
        return new ConfigCommonResponse<T>(code, msg, null);
    }

    public static <T> ConfigCommonResponse<T> error(int code,String msg,T data) {
        return new ConfigCommonResponse<T>(code, msg, data);
    }

    /**
     * Uses SUCCESS_CODE with an empty message, so isSuccess is always true for the result.
     */
    public static <T> ConfigCommonResponse<T> success(T data) {
        return new ConfigCommonResponse<T>(ConfigCodeConstant.SUCCESS_CODE, "", data);
    }

    public boolean isCache() {
        return code == ConfigCodeConstant.CACHE_CODE;
    }

    /**
     * True only when code equals SUCCESS_CODE; an error response passes only if it was given that
     * same code.
     */
    public boolean isSuccess() {
        return code == ConfigCodeConstant.SUCCESS_CODE;
    }

    private ConfigCommonResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}

package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * The outcome of one config-center update: success with its data, or an error message.
 */
@Keep
public class ConfigCommonResponse<T> {

    public final boolean success;
    public final T data;
    public final String message;

    private ConfigCommonResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> ConfigCommonResponse<T> success(T data) {
        return new ConfigCommonResponse<>(true, data, null);
    }

    public static <T> ConfigCommonResponse<T> error(String message) {
        return new ConfigCommonResponse<>(false, null, message);
    }
}

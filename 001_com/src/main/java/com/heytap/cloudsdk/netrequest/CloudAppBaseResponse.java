/*
 * Models the common envelope of a cloud HTTP reply as mapped by Gson: a status code, error text, a
 * typed payload, a delay value and a reject count. The two static factories build locally made
 * failure replies with negative codes, which can never equal HTTP_OK, so isSucceed reports false
 * for them.
 */
package com.heytap.cloudsdk.netrequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Base response class for http.
 */

@Keep
public class CloudAppBaseResponse<T> {

    @SerializedName("code")
    public int code;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("data")
    public T data;
    @SerializedName("delayTime")
    public long delayTime;
    /**
     * The JSON key is "reject", not the field name, so renaming either side breaks the mapping.
     */
    @SerializedName("reject")
    public int maxRejectCount;

    public static final int HTTP_OK = 200;

    public static final int HTTP_INVALID_USER_TOKEN = 403;

    public static final int HTTP_INVALID_IO_USER_TOKEN = 930403;

    public static final int HTTP_REQUEST_NEED_DELAY = 429;

    public static final int HTTP_UNKNOWN_ERROR = -1;

    public static final int HTTP_CANCEL_ERROR = -2;

    public static final int HTTP_ERROR_CTA = -99;

    public static final int HTTP_ILLEGAL_PUBLIC_KEY = 222;

    /**
     * 获取Http未知错误
     *
     * @return 返回http未知错误
     */
    public static <T> CloudAppBaseResponse<T> getHttpUnknownErrorResponse() {
        // Builds a local failure with code -1 and an empty errmsg; data stays null, and delayTime
        // and maxRejectCount stay 0.
        CloudAppBaseResponse<T> response = new CloudAppBaseResponse<>();
        response.code = HTTP_UNKNOWN_ERROR;
        response.errmsg = "";
        return response;
    }

    /**
     * 获取请求被取消的异常
     *
     * @return 实例
     */
    public static <T> CloudAppBaseResponse<T> getHttpCancelErrorResponse() {
        CloudAppBaseResponse<T> response = new CloudAppBaseResponse<>();
        response.code = HTTP_CANCEL_ERROR;
        response.errmsg = "";
        return response;
    }


    /**
     * 判断返回是否成功
     */
    public boolean isSucceed() {
        // Success depends only on code being 200; errmsg, data and delayTime are not checked.
        return code == HTTP_OK;
    }

    @Override
    public String toString() {
        return "CloudAppBaseResponse{" +
                "code=" + code +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + (data != null ? data.toString() : data) +
                ", delayTime=" + delayTime +
                ", maxRejectCount=" + maxRejectCount +
                '}';
    }
}

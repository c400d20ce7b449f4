/*
 * Generic server reply that carries a success flag, a code, a message, a result payload and a
 * nested error block whose errorData is typed separately from the result. There are two error
 * payloads and they stay independent: error.errorData comes from the nested block, while the
 * private errorData field is set only by createError and read by getErrorData. createSucceed fills
 * code, message and data but leaves success false, and createError leaves data and error null.
 * ConvertErrorResponse consumes this type and turns it into an AcApiResponse.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 通用的API响应体.
 *
 */
@Keep
public class AcApiResponseAndError<Result, ErrorData> {
    /**
     * whether the request succeeded.
     */
    public boolean success;

    /**
     * the code returned by the server.
     */
    public int code;

    /**
     * the message returned by the server.
     */
    @SerializedName(value = "message", alternate = "msg")
    public String message;

    /**
     * the data of result.
     */
    public Result data;

    public ErrorResp<ErrorData> error;

    @Keep
    public static class ErrorResp<ErrorData> {
        public int code;

        @SerializedName(value = "message", alternate = "msg")
        public String message;

        public ErrorData errorData;
    }
    /**
     * Kept apart from error.errorData. getErrorData returns this field, so a reply whose error
     * payload sits only in the nested block yields null here.
     */
    private ErrorData errorData;

    private AcApiResponseAndError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private AcApiResponseAndError(int code, String message, ErrorData error) {
        this.code = code;
        this.message = message;
        this.errorData = error;
    }

    public static <Result, ErrorData> AcApiResponseAndError<Result, ErrorData> createError(int code, String msg, ErrorData error) {
        return new AcApiResponseAndError<Result, ErrorData>(code, msg, error);
    }

    public static <Result, ErrorData> AcApiResponseAndError<Result, ErrorData> createSucceed(int code, String msg,
                                                                                             Result data) {
        AcApiResponseAndError<Result, ErrorData> responseAcBeanVoid = new AcApiResponseAndError<Result, ErrorData>(code, msg);
        responseAcBeanVoid.setData(data);
        return responseAcBeanVoid;
    }

    public int getCode() {
        return code;
    }

    public Result getData() {
        return data;
    }

    public ErrorResp<ErrorData> getError() {
        return error;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Result data) {
        this.data = data;
    }

    public void setError(ErrorResp<ErrorData> error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}

/*
 * Maps an AcApiResponseAndError onto a plain AcApiResponse and leaves subclasses to decide how a
 * typed error payload becomes a reply. parseErrorResponse checks for success first, then for a
 * nested error block, and then falls back to the top-level code and message.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

/**
 * 把AcApiResponseAndError转换成AcApiResponse.
 *
 */
@Keep
public abstract class ConvertErrorResponse<Result, ErrorData> {
    public AcApiResponse<Result> parseErrorResponse(AcApiResponseAndError<Result, ErrorData> errResponse) {
        // Any non-null data counts as success even when the flag is false. For example,
        // success=false, code=500 and a non-null data take the success path. errResponse must not
        // be null.
        boolean isSucceed = errResponse.isSuccess() || errResponse.getData() != null;
        if (isSucceed) {
            // The hook runs before the plain reply is built, with the same data object.
            onSucceed(errResponse.getData());
            return AcApiResponse.createSucceed(errResponse.getData());
        } else {
            AcApiResponseAndError.ErrorResp<ErrorData> error = errResponse.getError();
            if (error != null) {
                int errorCode = error.code;
                String message = error.message;
                ErrorData errorData = error.errorData;
                if (errorData != null) {
                    // Only this branch hands the error to the subclass; a null payload produces a
                    // plain error reply instead.
                    return convert(errorCode, message, errorData);
                } else {
                    return AcApiResponse.createError(errorCode, message);
                }
            } else {
                return AcApiResponse.createError(errResponse.getCode(), errResponse.getMessage());
            }
        }
    }

    /**
     * 解析业务逻辑的 ErrorData 数据.
     *
     * @param errorCode 错误码
     * @param message   错误描述
     * @param errorData 错误数据
     * @return 返回基础的 AcApiResponse
     */
    public abstract AcApiResponse<Result> convert(int errorCode, String message, ErrorData errorData);

    /**
     * 成功响应后的回调
     *
     * @param data Result
     */
    public void onSucceed(Result data) {
    }
}

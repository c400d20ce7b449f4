/*
 * Carries the result of one login or register step: a fixed business code that isCancel, isFail
 * and isSuccess compare against LoginRegisterBizError, an inner code and message, an optional
 * server code and message, and settable sub-error and verification code length fields. The static
 * factories build a new error from a template, keeping its business and inner codes while
 * replacing or formatting the inner message; the instances they create start with zero sub code,
 * null sub message and zero code length.
 */
package com.platform.account.sign.common.constant;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 记录各种错误信息和错误码
 */
@Keep
public class LoginRegisterChainError {
    /**
     * Final and without a setter, so the outcome category is fixed at construction; derived errors
     * copy it from their template.
     */
    private final int bizErrorCode;     // 业务错误码
    private String innerErrorMsg = ""; // 内部错误信息
    private int innerErrorCode = 0;    // 内部错误码

    // 二级错误码
    private int subErrorCode;       // 子错误码
    private String subErrorMsg;     // 子错误信息

    /**
     * Zero means no server code, which is what hasServerErrorCode tests; the three-argument
     * constructor leaves it at zero.
     */
    private int serverErrorCode;    // 服务端错误码
    private String serverErrorMsg;  // 服务端错误信息
    private int codeLength; //验证码长度

    public LoginRegisterChainError(int bizErrorCode, int innerErrorCode, String innerErrorMsg) {
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.innerErrorMsg = innerErrorMsg;
    }

    public LoginRegisterChainError(int bizErrorCode, int innerErrorCode, String innerErrorMsg, int serverErrorCode, String serverErrorMsg) {
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.innerErrorMsg = innerErrorMsg;
        this.serverErrorCode = serverErrorCode;
        this.serverErrorMsg = serverErrorMsg;
    }

    public static LoginRegisterChainError create(LoginRegisterChainError error, String innerErrorMsg, int serverErrorCode, String serverErrorMsg) {
        return new LoginRegisterChainError(error.bizErrorCode, error.innerErrorCode, innerErrorMsg, serverErrorCode, serverErrorMsg);
    }

    public static LoginRegisterChainError format(LoginRegisterChainError error, int serverErrorCode, String serverErrorMsg) {
        // The template's inner message is used as a format pattern taking the server code and then
        // the message, so a pattern of "%d: %s" with 500 and "timeout" becomes "500: timeout".
        return new LoginRegisterChainError(error.bizErrorCode, error.innerErrorCode, String.format(error.innerErrorMsg, serverErrorCode, serverErrorMsg)
                , serverErrorCode, serverErrorMsg);
    }

    public static LoginRegisterChainError format(LoginRegisterChainError error, String languageName) {
        // Formatting only happens when both the pattern and the language name are non-empty;
        // otherwise the same template instance is returned unchanged, not a copy.
        if (!TextUtils.isEmpty(error.innerErrorMsg) && !TextUtils.isEmpty(languageName)) {
            // Server code and message are carried over from the template, but the sub-error fields
            // and code length are not.
            return new LoginRegisterChainError(error.bizErrorCode, error.innerErrorCode, String.format(error.innerErrorMsg, languageName)
                    , error.serverErrorCode, error.serverErrorMsg);
        }
        return error;
    }

    public int getBizErrorCode() {
        return bizErrorCode;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public String getInnerErrorMsg() {
        return innerErrorMsg;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public String getServerErrorMsg() {
        return serverErrorMsg;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getSubErrorMsg() {
        return subErrorMsg;
    }

    public boolean hasServerErrorCode() {
        return serverErrorCode != 0;
    }

    /**
     * Like hasServerErrorCode, a zero sub code counts as absent.
     */
    public boolean hasSubErrorCode() {
        return subErrorCode != 0;
    }

    public boolean isCancel() {
        return bizErrorCode == LoginRegisterBizError.CANCEL.getCode();
    }

    public boolean isFail() {
        return bizErrorCode == LoginRegisterBizError.FAIL.getCode();
    }

    public boolean isSuccess() {
        return bizErrorCode == LoginRegisterBizError.SUCCESS.getCode();
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public void setInnerErrorCode(int innerErrorCode) {
        this.innerErrorCode = innerErrorCode;
    }

    public void setInnerErrorMsg(String innerErrorMsg) {
        this.innerErrorMsg = innerErrorMsg;
    }

    public void setServerErrorCode(int serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public void setServerErrorMsg(String serverErrorMsg) {
        this.serverErrorMsg = serverErrorMsg;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public void setSubErrorMsg(String subErrorMsg) {
        this.subErrorMsg = subErrorMsg;
    }

    @Override
    public String toString() {
        return "LoginRegisterChainError{" +
                "bizErrorCode=" + bizErrorCode +
                ", innerErrorCode=" + innerErrorCode +
                ", innerErrorMsg='" + innerErrorMsg + '\'' +
                ", serverErrorCode=" + serverErrorCode +
                ", serverErrorMsg='" + serverErrorMsg + '\'' +
                '}';
    }
}

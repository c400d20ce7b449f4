package com.platform.account.sign.common.constant;

import androidx.annotation.Keep;

/**
 * The business outcome of a sign-in or registration chain: success, failure or cancelled by the
 * user.
 */
@Keep
public enum LoginRegisterBizError {
    SUCCESS(0),
    FAIL(1),
    CANCEL(2);

    private final int code;

    LoginRegisterBizError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

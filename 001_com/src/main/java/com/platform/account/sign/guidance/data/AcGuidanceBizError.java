package com.platform.account.sign.guidance.data;

/**
 * The business outcome of a guidance step after sign-in.
 */
public enum AcGuidanceBizError {
    FAIL(1);

    private final int code;

    AcGuidanceBizError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

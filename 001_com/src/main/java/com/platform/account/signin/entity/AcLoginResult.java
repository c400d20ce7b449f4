/*
 * Immutable result of a sign-in attempt: a success flag plus three error codes kept apart by kind
 * (business, internal, server). All four are fixed at construction and read through getters and
 * toString.
 */
package com.platform.account.signin.entity;

import androidx.annotation.Keep;

@Keep
public class AcLoginResult {

    private final boolean isSuccess;

    private final int bizErrorCode;

    private final int innerErrorCode;

    private final int serverErrorCode;

    public AcLoginResult(boolean isSuccess, int bizErrorCode, int innerErrorCode, int serverErrorCode) {
        this.isSuccess = isSuccess;
        this.bizErrorCode = bizErrorCode;
        this.innerErrorCode = innerErrorCode;
        this.serverErrorCode = serverErrorCode;
    }

    public int getBizErrorCode() {
        return bizErrorCode;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order.
        return "AcLoginResult{" +
                "isSuccess=" + isSuccess +
                ", bizErrorCode=" + bizErrorCode +
                ", innerErrorCode=" + innerErrorCode +
                ", serverErrorCode=" + serverErrorCode +
                '}';
    }
}

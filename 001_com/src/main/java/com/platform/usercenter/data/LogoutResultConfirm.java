package com.platform.usercenter.data;

/** The answer of the sign-out screen: whether the user signed out, and whether the data is to be cleared. */
public class LogoutResultConfirm {
    public final boolean mIsLogout;
    public final boolean mIsClean;

    public LogoutResultConfirm(boolean isLogout, boolean isClean) {
        mIsLogout = isLogout;
        mIsClean = isClean;
    }
}

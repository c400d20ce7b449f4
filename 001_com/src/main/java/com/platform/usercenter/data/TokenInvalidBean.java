/*
 * Carries the outcome of an expired sign-in as four immutable flags, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, because the flags are written and read back by position. Android uses CREATOR to
 * rebuild the object from a parcel.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an expired sign-in ended: verified again, stopped because find-phone is on, or signed out
 * (and whether the data is to be cleared).
 */
public class TokenInvalidBean implements Parcelable {
    public final boolean mVerification;
    public final boolean mIsOpenFindPhone;
    public final boolean mIsLogout;
    public final boolean mIsClean;

    public TokenInvalidBean(boolean verification, boolean isOpenFindPhone, boolean isLogout, boolean isClean) {
        mVerification = verification;
        mIsOpenFindPhone = isOpenFindPhone;
        mIsLogout = isLogout;
        mIsClean = isClean;
    }

    protected TokenInvalidBean(Parcel in) {
        // Each flag takes one byte, and any non-zero byte reads as true. The order must match
        // writeToParcel: verification, find-phone, logout, clean.
        mVerification = in.readByte() != 0;
        mIsOpenFindPhone = in.readByte() != 0;
        mIsLogout = in.readByte() != 0;
        mIsClean = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: (true, false, true, false) is written as the bytes 1, 0, 1, 0.
        dest.writeByte((byte) (mVerification ? 1 : 0));
        dest.writeByte((byte) (mIsOpenFindPhone ? 1 : 0));
        dest.writeByte((byte) (mIsLogout ? 1 : 0));
        dest.writeByte((byte) (mIsClean ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the contents.
        return 0;
    }

    public static final Creator<TokenInvalidBean> CREATOR = new Creator<TokenInvalidBean>() {
        @Override
        public TokenInvalidBean createFromParcel(Parcel in) {
            return new TokenInvalidBean(in);
        }

        @Override
        public TokenInvalidBean[] newArray(int size) {
            return new TokenInvalidBean[size];
        }
    };
}

package com.platform.usercenter.data;

/** A SIM card that one-key login can use: its slot, number, subscriber and the check code. */
public class SimCardInfoBean {
    public int mUsefulCardIndex;
    public String mCountryCallingCode;
    public String mNumber;
    public String mSubscriber;
    public String mSrcSubscriber;
    public String mRandCode;
}

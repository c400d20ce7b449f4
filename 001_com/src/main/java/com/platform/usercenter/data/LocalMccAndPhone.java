package com.platform.usercenter.data;

/** A SIM card's slot, phone number and MCC, as read from the device. */
public class LocalMccAndPhone {
    public int mSimIndex;
    public String mPhone;
    public String mMcc;

    public LocalMccAndPhone(int simIndex, String phone, String mcc) {
        mSimIndex = simIndex;
        mPhone = phone;
        mMcc = mcc;
    }
}

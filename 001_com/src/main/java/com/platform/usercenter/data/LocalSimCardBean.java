package com.platform.usercenter.data;

/** A SIM card of this device: its slot, phone number and country code. */
public class LocalSimCardBean {
    public int mSimIndex;
    public String mPhone;
    public String mCountryCode;

    public LocalSimCardBean(int simIndex, String phone, String countryCode) {
        mSimIndex = simIndex;
        mPhone = phone;
        mCountryCode = countryCode;
    }
}

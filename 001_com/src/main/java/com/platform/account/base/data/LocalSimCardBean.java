package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * A SIM card of this device: its slot, phone number and country code.
 */
@Keep
public class LocalSimCardBean {

    public final int mSimIndex;

    public final String mPhone;

    public final String mCountryCode;

    public LocalSimCardBean(int simIndex, String phone, String countryCode) {
        this.mSimIndex = simIndex;
        this.mPhone = phone;
        this.mCountryCode = countryCode;
    }
}

package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The code that a trusted device shows to let another device sign in: the code, the device and the kind of check. */
@Keep
public class TrustedDeviceCode {
    private String validateCode;
    private String deviceName;
    private String validateBusinessType;

    public String getValidateCode() {
        return validateCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getValidateBusinessType() {
        return validateBusinessType;
    }
}

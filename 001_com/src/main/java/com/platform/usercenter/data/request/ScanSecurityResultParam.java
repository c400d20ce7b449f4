/*
 * Signs a request that reports a security scan: the user token, the SIM card mobile and three
 * device states, namely find-phone open, biometric clear and lock-screen clear.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ScanSecurityResultParam extends BaseBizkRequestBean<ScanSecurityResultParam> {

    public String userToken;
    public boolean findPhoneOpen;
    public String simCardMobile;
    public boolean biometricClear;
    public boolean lockScreenClear;

    public ScanSecurityResultParam(String userToken, boolean findPhoneOpen, String simCardMobile, boolean biometricClear, boolean lockScreenClear) {
        this.userToken = userToken;
        this.findPhoneOpen = findPhoneOpen;
        this.simCardMobile = simCardMobile;
        this.biometricClear = biometricClear;
        this.lockScreenClear = lockScreenClear;
        // Runs after all five fields are assigned.
        super.sign(this);
    }
}

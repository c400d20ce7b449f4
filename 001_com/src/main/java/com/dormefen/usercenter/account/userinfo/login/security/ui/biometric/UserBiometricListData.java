/*
 * Row model for the biometric list: a type string that identifies the row, plus a support flag
 * that the adapter binds to the switch.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserBiometricListData {
    public UserBiometricListData(String biometricType, boolean biometricSupport) {
        this.biometricType = biometricType;
        this.biometricSupport = biometricSupport;
    }

    /**
     * The constructor body runs after this initializer, so the passed type, even null, replaces
     * the empty default.
     */
    public String biometricType = "";
    public boolean biometricSupport;
}

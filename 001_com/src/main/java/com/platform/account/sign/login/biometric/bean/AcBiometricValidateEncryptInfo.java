/*
 * Pairs an encrypted license with an encrypted key and exposes both through getters. Unlike the
 * request and validate-content beans, it carries no IV.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

@Keep
public class AcBiometricValidateEncryptInfo {
    private String encryptLicense;
    private String encryptKey;

    public AcBiometricValidateEncryptInfo(String encryptLicense,
            String encryptKey) {
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptLicense() {
        return encryptLicense;
    }
}

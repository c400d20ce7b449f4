/*
 * Validation payload for the login-register chain. It bundles the IV, encrypted license, encrypted
 * key and user id as an ILoginRegisterValidContent.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class AcBiometricValidateContent implements ILoginRegisterValidContent {
    private String iv;

    private String encryptLicense;

    private String encryptKey;

    /**
     * None of these fields has a getter, so consumers can reach them only through reflective
     * access such as serialization.
     */
    private String userId;

    public AcBiometricValidateContent(
            String iv, String encryptLicense, String encryptKey, String userId) {
        this.iv = iv;
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
        this.userId = userId;
    }
}

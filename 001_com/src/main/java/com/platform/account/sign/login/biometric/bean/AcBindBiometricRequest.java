/*
 * Immutable request body that carries an IV, an encrypted license and an encrypted key. It has no
 * getters, so only reflective access, such as JSON serialization, can read the fields; @Keep stops
 * the shrinker from removing them.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

@Keep
public class AcBindBiometricRequest {
    private final String iv;

    private final String encryptLicense;

    private final String encryptKey;

    public AcBindBiometricRequest(String iv, String encryptLicense,
            String encryptKey) {
        this.iv = iv;
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
    }
}

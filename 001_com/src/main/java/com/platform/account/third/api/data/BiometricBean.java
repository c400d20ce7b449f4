package com.platform.account.third.api.data;

import androidx.annotation.Keep;

import javax.crypto.Cipher;

/**
 * A finished biometric check: how the user authenticated and the cipher that the check unlocked.
 */
@Keep
public class BiometricBean {

    private final int authenticationType;

    private final Cipher cipher;

    public BiometricBean(int authenticationType, Cipher cipher) {
        this.authenticationType = authenticationType;
        this.cipher = cipher;
    }

    public Cipher getCipher() {
        return cipher;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }
}

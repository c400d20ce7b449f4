package com.platform.account.db.biometric.tables;

import androidx.annotation.Keep;

/**
 * A biometric sign-in bound on this device (table account_biometric_bind_tb): the account, the kind
 * of binding, the cipher's initialisation vector and the encrypted data.
 */
@Keep
public class AcBiometricBindData {

    private String ssoid;

    private String bindType;

    private byte[] initializationVector;

    private String encryptData;

    private long bindTime;

    public AcBiometricBindData(String ssoid, String bindType, byte[] initializationVector, String encryptData) {
        this.ssoid = ssoid;
        this.bindType = bindType;
        this.initializationVector = initializationVector;
        this.encryptData = encryptData;
        this.bindTime = System.currentTimeMillis();
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getBindType() {
        return bindType;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }
}

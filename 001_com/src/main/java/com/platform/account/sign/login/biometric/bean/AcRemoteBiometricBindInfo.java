/*
 * One account's remote binding entry inside AcBindingStatusResponse: account name, avatar URL, an
 * encrypted string, ssoid, user name and a bind flag. The fields have no setters, so they are
 * filled reflectively; bindStatus stays false and the strings stay null when a value is absent.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

@Keep
public class AcRemoteBiometricBindInfo {
    private String accountName;
    private String avatarUrl;
    private String encryptStr;
    private String ssoid;
    private String userName;
    private boolean bindStatus;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEncryptStr() {
        return encryptStr;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }
}

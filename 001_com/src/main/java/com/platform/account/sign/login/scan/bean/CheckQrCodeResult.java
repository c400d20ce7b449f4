/*
 * Carries a QR code check's status, account name and avatar URL; the public fields are filled
 * directly and read back through getters.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class CheckQrCodeResult {

    public String qrCodeStatus;
    public String accountName;
    public String avatarUrl;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getQrCodeStatus() {
        return qrCodeStatus;
    }
}

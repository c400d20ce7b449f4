/*
 * Holds the appId sent when asking for a new QR code, fixed at construction.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class GenerateQrCodeRequest {

    public String appId;

    public GenerateQrCodeRequest(String appId) {
        this.appId = appId;
    }
}

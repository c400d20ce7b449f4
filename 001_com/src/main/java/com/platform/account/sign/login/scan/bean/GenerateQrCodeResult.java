/*
 * Pairs a QR code's qid with its qrcodeUrl, both set by the constructor; the fields stay public
 * and the getters return them unchanged.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class GenerateQrCodeResult {

    public String qid;
    public String qrcodeUrl;

    public GenerateQrCodeResult(String qid, String qrcodeUrl) {
        this.qid = qid;
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getQid() {
        return qid;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
}

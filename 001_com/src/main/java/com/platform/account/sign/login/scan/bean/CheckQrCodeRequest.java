/*
 * Holds the qid of a QR code to check; @Keep keeps its names intact under code shrinking.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class CheckQrCodeRequest {

    public String qid;

    public CheckQrCodeRequest(String qid) {
        this.qid = qid;
    }
}

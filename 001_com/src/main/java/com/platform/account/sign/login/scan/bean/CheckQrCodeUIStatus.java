package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/**
 * The state of the QR sign-in page: the polled status and what the server answered with it.
 */
@Keep
public class CheckQrCodeUIStatus {

    private final CheckQrCodeResult data;
    private final QrCodeStatus pageStatus;

    public CheckQrCodeUIStatus(QrCodeStatus pageStatus) {
        this(null, pageStatus);
    }

    public CheckQrCodeUIStatus(CheckQrCodeResult data, QrCodeStatus pageStatus) {
        this.data = data;
        this.pageStatus = pageStatus;
    }

    public CheckQrCodeResult getData() {
        return data;
    }

    public QrCodeStatus getPageStatus() {
        return pageStatus;
    }
}

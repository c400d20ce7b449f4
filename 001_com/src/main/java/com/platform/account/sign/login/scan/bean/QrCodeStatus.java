package com.platform.account.sign.login.scan.bean;

/**
 * The states of a sign-in QR code that the server reports while it is polled.
 */
public enum QrCodeStatus {
    SCANNED,
    CONFIRMED,
    CANCELED_AUTHORIZE,
    TIMEOUT
}

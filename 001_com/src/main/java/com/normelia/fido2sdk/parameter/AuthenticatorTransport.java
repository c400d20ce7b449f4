/*
 * Holds the transport names exactly as they appear on the wire.
 */
package com.normelia.fido2sdk.parameter;

/**
 * WebAuthn authenticator transport hint; decode reads the wire value (null when unknown).
 */
public enum AuthenticatorTransport {
    USB("usb"),
    NFC("nfc"),
    BLE("ble"),
    INTERNAL("internal");

    private final String value;

    AuthenticatorTransport(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so "USB" or null give null; decode(t.toString())
     * returns t for every constant.
     */
    public static AuthenticatorTransport decode(String value) {
        for (AuthenticatorTransport item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}

package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * How a verification code is sent. The code type is the constant's own name.
 */
@Keep
public enum SendValidCodeType {
    SMS,
    VOICE,
    WHATSAPP,
    EMAIL,
    INBOUND_SMS;

    public String getValidCodeType() {
        return name();
    }
}

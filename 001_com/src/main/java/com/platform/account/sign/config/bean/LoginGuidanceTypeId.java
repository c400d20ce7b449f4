package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

/**
 * Chain types of the guidance flows; the type string keys the guidance chain table.
 */
@Keep
public enum LoginGuidanceTypeId {
    BOOT("boot"),
    QUICK_REGISTER("quickRegister"),
    LOGIN_SUCCESS("loginSuccess"),
    ;
    private final String type;

    LoginGuidanceTypeId(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

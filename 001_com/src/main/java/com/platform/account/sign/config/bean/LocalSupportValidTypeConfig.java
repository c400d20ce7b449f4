package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

/**
 * Which verification types a sign-in kind supports on this device, and whether the server's
 * types are to be checked against them.
 */
@Keep
public class LocalSupportValidTypeConfig {

    private final boolean checkLocalValidType;

    private final String[] supportValidTypes;

    public LocalSupportValidTypeConfig(boolean checkLocalValidType, String[] supportValidTypes) {
        this.checkLocalValidType = checkLocalValidType;
        this.supportValidTypes = supportValidTypes;
    }

    public boolean isCheckLocalValidType() {
        return checkLocalValidType;
    }

    public String[] getSupportValidTypes() {
        return supportValidTypes;
    }
}

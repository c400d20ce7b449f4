package com.platform.account.sign.chain.valid.bean;

/**
 * Where a page that the server sends is opened.
 */
public enum ValidRedirectType {
    BROWSER("browser");

    private final String type;

    ValidRedirectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

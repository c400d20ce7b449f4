package com.platform.usercenter.data;

/** What the user chose to bind again after an unbind prompt: the account type and the business type to open. */
public class UnBindBean {
    private final String type;
    private final String url;

    public UnBindBean(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

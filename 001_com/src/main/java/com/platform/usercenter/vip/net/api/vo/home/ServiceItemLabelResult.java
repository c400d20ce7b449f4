package com.platform.usercenter.vip.net.api.vo.home;

/** A label on an exchangeable gift: lableType "ICON" or "TITLE", its colour and its word. */
public class ServiceItemLabelResult {
    private String lableType;
    private String lableColor;
    private String lableWord;

    public String getLableType() {
        return lableType;
    }

    public String getLableColor() {
        return lableColor;
    }

    public String getLableWord() {
        return lableWord;
    }
}

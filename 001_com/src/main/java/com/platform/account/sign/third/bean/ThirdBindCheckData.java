/*
 * Read-only holder of a bound flag, a code and extended info; with no setters or constructor, only
 * reflection such as deserialization fills it, else false and null.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdBindCheckData {

    private boolean bound;
    private String code;
    private String thirdExtendInfo;

    public boolean isBound() {
        return bound;
    }

    public String getCode() {
        return code;
    }

    public String getThirdExtendInfo() {
        return thirdExtendInfo;
    }
}

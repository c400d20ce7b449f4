/*
 * A read-only holder for an upgrade URL and its URL type string; the shown code sets neither, and
 * toString prints both values quoted.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

@Keep
public class OPUpdateData {
    private String upgradeUrl;
    private String upgradeUrlType;

    public String getUpgradeUrl() {
        return upgradeUrl;
    }
    /**
     * Returns upgradeUrlType, even though the getter name says web type.
     */
    public String getWebType() {
        return upgradeUrlType;
    }

    @Override
    public String toString() {
        return "OPUpdateData{" +
                "upgradeUrl='" + upgradeUrl + '\'' +
                ", upgradeUrlType='" + upgradeUrlType + '\'' +
                '}';
    }



}

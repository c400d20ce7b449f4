/*
 * Pairs a VIP identity type string with its link data, read and written through plain getters and
 * setters.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

public class VipInfo {
    private String identityType;
    private LinkDataAccount linkInfo;

    public String getIdentityType() {
        return identityType;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }
}

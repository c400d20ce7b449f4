/*
 * Holds VIP data: an identity-type string and link data for jumps, each reached through plain
 * accessors.
 */
package com.platform.usercenter.components.proxy.entity;

/**
 * @Description: vip信息
 */
public class VipInfo {
    /**
     * 老VIP身份识别,
     * 存在 ordinary & official, 其余暂不关注
     */
    private String identityType;
    /**
     * Null until set; the getter returns the stored object itself, not a copy.
     */
    private LinkDataAccount linkInfo;

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }
}

/*
 * Describes a jump target as a download URL plus link details, and can copy itself.
 */
package com.platform.usercenter.components.proxy.entity;

import java.util.List;

/**
 * @Description: 跳转的链接
 */
public class LinkDataAccount {
    public String downloadUrl;
    public List<LinkDetail> linkDetail;

    /**
     * The copy gets its own new list but shares the same LinkDetail objects with the source; a
     * null list stays null.
     */
    public LinkDataAccount copyWith() {
        LinkDataAccount copy = new LinkDataAccount();
        copy.downloadUrl = downloadUrl;
        copy.linkDetail = linkDetail == null ? null : new java.util.ArrayList<>(linkDetail);
        return copy;
    }

    public static class LinkDetail {

        public String linkUrl;
        public String enter_from;
        public String appVersion;
        public String osVersion;
        public String linkType;
        public String packageName;

    }
}

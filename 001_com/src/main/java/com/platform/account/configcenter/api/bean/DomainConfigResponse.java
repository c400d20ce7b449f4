/*
 * Public mutable fields for a version and four string lists of domain settings; a list that is not
 * set stays null.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DomainConfigResponse {

    public int version;
    public DomainConfig domainConfig;

    @Keep
    public static class DomainConfig {
        public List<String> url;
        public List<String> dplinkWhitePkg;
        public List<String> scanDomain;
        public List<String> grayDomain;
    }
}

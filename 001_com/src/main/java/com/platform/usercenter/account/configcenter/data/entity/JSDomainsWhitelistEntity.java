/*
 * Read-only holder for three string sets: whitelisted domains, deep-link packages and scan
 * domains. The class has only getters, so each set stays null unless something fills the private
 * fields reflectively, and callers should check for null.
 */
package com.platform.usercenter.account.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Set;

@Keep
public class JSDomainsWhitelistEntity {
    private Set<String> domains;
    private Set<String> deepLinkWhitePkgs;
    private Set<String> scanDomains;

    public Set<String> getDeepLinkWhitePkgs() {
        return deepLinkWhitePkgs;
    }

    public Set<String> getDomains() {
        return domains;
    }

    public Set<String> getScanDomains() {
        return scanDomains;
    }
}

package com.platform.usercenter.support;

import android.text.TextUtils;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import account.nearlog.LogUtil2;
import app.config.ConfigRepository;
import support.DomainSets;

/**
 * Checks web addresses and deep-link packages against the white lists that the config delivers
 * (kept in {@link DomainSets}, loaded from the config cache while not yet delivered).
 */
public class JSSecurityChecker {

    private static final JSSecurityChecker INSTANCE = new JSSecurityChecker();

    public static JSSecurityChecker getInstance() {
        return INSTANCE;
    }

    public void setJsDomainsScanWhitelist(Set<String> scanDomains) {
        DomainSets.InstanceHolder.instance.scanWhitelist = scanDomains;
    }

    public void setDeepLinkWhitePkgs(Set<String> deepLinkPkgs) {
        DomainSets.InstanceHolder.instance.deepLinkWhiteList = deepLinkPkgs;
    }

    /** True only for an http(s) URL without user info whose host is on the scan white list. */
    public boolean isAvailableDomainForScan(String url) {
        DomainSets domainSets = DomainSets.InstanceHolder.instance;
        if (domainSets.scanWhitelist == null) {
            HashSet<String> cached = ConfigRepository.SingletonHolder.instance.readStringSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST", null);
            LogUtil2.logInfoTagged("JSSecurityChecker", "loadScanCache is " + cached);
            if (cached != null) {
                domainSets.scanWhitelist = cached;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            LogUtil2.logException(e);
            return false;
        }
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme()) || uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        if (domainSets.scanWhitelist == null || TextUtils.isEmpty(host)) {
            LogUtil2.logVerbose("isAvailableDomainForScan jsDomainsScanWhitelist or  host is null ");
            return false;
        }
        boolean available = domainSets.scanWhitelist.contains(host);
        if (!available) {
            LogUtil2.logVerbose("isAvailableDomainForScan unAvailable url = " + url);
        }
        return available;
    }
}

package com.platform.usercenter.support.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the domain whitelists the server sends (JS bridge domains, scan domains, deep-link
 * packages) and answers whether a URL's host is on them.
 */
public class QrCodeHandler {
    private static final QrCodeHandler INSTANCE = new QrCodeHandler();

    private Set<String> mJsDomainWhitelist = new HashSet<>();
    private Set<String> mScanDomainWhitelist = new HashSet<>();
    private Set<String> mDeepLinkPkgWhitelist = new HashSet<>();

    private QrCodeHandler() {
    }

    public static QrCodeHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the lists saved by the last whitelist response (or the bundled JS domain list).
     */
    public void init() {
        setJsDomainWhitelist(JsDomainsWhitelistConfigProtocol.getDomainWhitelist());
        setScanDomainWhitelist(SPreferenceCommonHelper.getStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_SCAN_WHITELIST", null));
        setDeepLinkPkgWhitelist(SPreferenceCommonHelper.getStringSet(BaseApp.mContext, "key_deeplink_pkg_whitelist", null));
    }

    public void setJsDomainWhitelist(Set<String> domains) {
        mJsDomainWhitelist = domains == null ? new HashSet<>() : new HashSet<>(domains);
    }

    public void setScanDomainWhitelist(Set<String> domains) {
        mScanDomainWhitelist = domains == null ? new HashSet<>() : new HashSet<>(domains);
    }

    public void setDeepLinkPkgWhitelist(Set<String> pkgs) {
        mDeepLinkPkgWhitelist = pkgs == null ? new HashSet<>() : new HashSet<>(pkgs);
    }

    /** Whether a page at this URL may call the JS bridge. */
    public boolean isSupportedUrl(String url) {
        return hostIn(url, mJsDomainWhitelist);
    }

    /** Whether a scanned URL may be opened without the safety dialog. */
    public boolean isTrustedUrl(String url) {
        return hostIn(url, mScanDomainWhitelist);
    }

    /** Whether a URL passed in by a deep link may be opened inside the app. */
    public boolean isUrlAllowed(String url) {
        return hostIn(url, mJsDomainWhitelist);
    }

    private static boolean hostIn(String url, Set<String> domains) {
        if (TextUtils.isEmpty(url) || domains.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain) && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}

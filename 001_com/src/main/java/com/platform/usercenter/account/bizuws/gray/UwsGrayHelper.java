package com.platform.usercenter.account.bizuws.gray;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util3.CommonUtils;

/**
 * Holds the domains whose pages may load from the gray environment (from the cloud config's gray
 * domain list) and gives the gray address of a page: the same URL with the gray scope added as
 * the "env" query parameter, when a gray scope is set and the URL's host is on the list.
 */
public final class UwsGrayHelper {

    private static final String GRAY_PARAM = "env";

    private static volatile Set<String> sGrayDomains = Collections.emptySet();

    private UwsGrayHelper() {
    }

    public static void setGrayWhiteListString(Set<String> grayDomains) {
        sGrayDomains = grayDomains == null ? Collections.<String>emptySet() : new HashSet<>(grayDomains);
    }

    public static String getGrayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String scope = CommonUtils.loadGrayEnvScope();
        if (TextUtils.isEmpty(scope)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || uri.getQueryParameter(GRAY_PARAM) != null) {
            return url;
        }
        for (String domain : sGrayDomains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return uri.buildUpon().appendQueryParameter(GRAY_PARAM, scope).build().toString();
            }
        }
        return url;
    }
}

package com.platform.usercenter.account.support.network;

import com.platform.usercenter.support.network.UrlBuilder;

/**
 * The addresses of the account server; all come from the server setting that UrlBuilder reads.
 */
public class UCURLProvider {

    private UCURLProvider() {
    }

    /** The address of the request with the given operation id. */
    public static String getServerUrl(int opId) {
        return UrlBuilder.buildUrl(opId);
    }

    public static String getMobileHttpsUrl(int opId) {
        return UrlBuilder.buildUrl(opId);
    }

    public static String getUCHTTPSURL() {
        return UrlBuilder.getBaseUrl();
    }

    public static String getUCVerifyStaticURL() {
        return UrlBuilder.getBaseUrl();
    }

    public static String getUserCenterDoc() {
        return UrlBuilder.getBaseUrl();
    }
}

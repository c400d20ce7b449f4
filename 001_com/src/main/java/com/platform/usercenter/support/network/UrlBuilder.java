/*
 * Builds every account-server address from getBaseUrl, so the default, primary, secondary and
 * no-argument build addresses are one string, and buildBaseUrl, build(int) and buildUrl agree; a
 * property of "a/b" gives "a/b/", and op 12 gives "a/b/op/12".
 */
package com.platform.usercenter.support.network;

public class UrlBuilder {

    /**
     * The account server's address is a setting (system property "uc.server.url").
     */
    public static String getBaseUrl() {
        // Read on each call, so a changed property applies at once; if it is unset, getProperty
        // gives null and endsWith throws a NullPointerException.
        String url = System.getProperty("uc.server.url");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getDefaultUrl() {
        return getBaseUrl();
    }

    public static String getPrimaryUrl() {
        return getBaseUrl();
    }

    public static String getSecondaryUrl() {
        return getBaseUrl();
    }

    public static String getHomeUrl() {
        return getBaseUrl() + "home";
    }

    public static String getCreditsUrl() {
        return getBaseUrl() + "members/credits";
    }

    public static String buildUrl(int opId) {
        return getBaseUrl() + "op/" + opId;
    }

    public static String buildBaseUrl(int opId) {
        return buildUrl(opId);
    }

    public static String build(int opId) {
        return buildUrl(opId);
    }

    public static String build() {
        return getBaseUrl();
    }
}

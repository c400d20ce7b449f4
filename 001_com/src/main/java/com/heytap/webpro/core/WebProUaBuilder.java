/*
 * Starts from the WebView's default user agent and appends " key/value" fields in call order
 * through append, which every named appender uses. Fields with an empty key or value are skipped.
 * buildString returns the text so far and never resets it, so further appends after a build extend
 * the same text.
 */
package com.heytap.webpro.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * Builds a WebView user agent: the WebView's own user agent followed by " key/value" fields.
 */
public class WebProUaBuilder {

    protected final Context context;
    private final StringBuilder userAgent;

    protected WebProUaBuilder(Context context, String defaultUa) {
        this.context = context;
        // A null default agent starts from an empty string, so the first appended field then
        // begins with a space.
        this.userAgent = new StringBuilder(defaultUa == null ? "" : defaultUa);
    }

    /** Adds " key/value"; an empty key or value adds nothing. */
    public WebProUaBuilder append(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Key and value are not escaped, e.g. "Mozilla/5.0" plus append("brand", "X") gives
            // "Mozilla/5.0 brand/X". A value holding a space or slash blends into the neighbouring
            // text.
            userAgent.append(' ').append(key).append('/').append(value);
        }
        return this;
    }

    public WebProUaBuilder appendBusiness(String business) {
        return append("business", business);
    }

    public WebProUaBuilder appendBrand(String brand) {
        return append("brand", brand);
    }

    public WebProUaBuilder appendClientType(String clientType) {
        return append("clientType", clientType);
    }

    public WebProUaBuilder appendVersionName(String versionName) {
        return append("versionName", versionName);
    }

    public WebProUaBuilder appendJsBridge(String version) {
        return append("jsBridge", version);
    }

    public WebProUaBuilder appendJsExt(String version) {
        return append("jsExt", version);
    }

    public WebProUaBuilder appendWebFitVersion(String version) {
        return append("webFit", version);
    }

    public WebProUaBuilder appendSwitchHost(String switchHost) {
        return append("switchHost", switchHost);
    }

    public WebProUaBuilder appendEncrypt(String encrypt) {
        return append("encrypt", encrypt);
    }

    /** The theme's primary (deep) and secondary (light) colours, as the page draws with them. */
    public WebProUaBuilder appendColor(String deepColor, String lightColor) {
        // Each colour is checked on its own, so an empty deep colour still lets the light colour
        // through.
        return append("deepColor", deepColor).append("lightColor", lightColor);
    }

    /**
     * Calling this again returns the same text plus anything appended since.
     */
    public String buildString() {
        return userAgent.toString();
    }
}

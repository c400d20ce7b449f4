package com.heytap.webpro.utils;

import android.net.Uri;

/** A page address whose query parameters can be read; an address without a query answers null. */
public class WebProUrlWrapper {
    private final Uri uri;

    private WebProUrlWrapper(Uri uri) {
        this.uri = uri;
    }

    public static WebProUrlWrapper parse(String url) {
        return new WebProUrlWrapper(Uri.parse(url == null ? "" : url));
    }

    public String getQueryParameter(String key) {
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}

package com.platform.usercenter.account.uws.util;

import android.content.Context;

import com.heytap.webpro.core.WebProUaBuilder;

/**
 * The user agent of the account's web pages: the WebView's user agent plus the common fields.
 */
public class UwsUaBuilder extends WebProUaBuilder {

    private UwsUaBuilder(Context context, String defaultUa) {
        super(context, defaultUa);
    }

    public static UwsUaBuilder with(Context context, String defaultUa) {
        return new UwsUaBuilder(context, defaultUa);
    }

    /** The fields every page gets: the package of the app that shows it. */
    public UwsUaBuilder appendCommon() {
        append("pkg", context.getPackageName());
        return this;
    }
}

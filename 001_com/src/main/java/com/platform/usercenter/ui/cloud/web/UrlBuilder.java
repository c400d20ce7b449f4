package com.platform.usercenter.ui.cloud.web;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the address of one cloud agreement page from the web address that the region DNS
 * returns. The operations are those CloudWebActivity is started with: 1 the user agreement, 2 the
 * privacy policy. An unknown operation or an empty address gives "", which the agreement page
 * shows as a load error.
 */
public class UrlBuilder {

    public static final int OPERATION_USER_AGREEMENT = 1;
    public static final int OPERATION_PRIVACY_POLICY = 2;

    /** The query parameter that names the agreement page on the cloud web host. */
    static final String KEY_TYPE = "type";

    public String build(int operation, String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            return "";
        }
        if (operation != OPERATION_USER_AGREEMENT && operation != OPERATION_PRIVACY_POLICY) {
            return "";
        }
        return Uri.parse(webUrl).buildUpon()
                .appendQueryParameter(KEY_TYPE, String.valueOf(operation))
                .build()
                .toString();
    }
}

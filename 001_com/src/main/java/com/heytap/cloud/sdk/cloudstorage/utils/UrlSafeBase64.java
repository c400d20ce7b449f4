package com.heytap.cloud.sdk.cloudstorage.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** URL-safe Base64 (no line breaks) of a text's UTF-8 bytes, e.g. for a file name in a header. */
public final class UrlSafeBase64 {

    private UrlSafeBase64() {
    }

    public static String encodeToString(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

// Stand-in for the LINE sign-in SDK's URI helpers (SDK not served).
package com.linecorp.linesdk.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriUtils {
    private UriUtils() {
    }

    public static Uri buildUri(Uri baseUri, String... paths) {
        Uri.Builder builder = baseUri.buildUpon();
        for (String path : paths) {
            builder.appendEncodedPath(path);
        }
        return builder.build();
    }

    /** Key, value, key, value, ... */
    public static Map<String, String> buildParams(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}

// Stand-in for the app-market OAPS SDK's URL parser (outside code): splits an "oaps://host/path?k=v" URL into its model map.
package com.fenrenia.oaps;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class OapsParser {

    /**
     * The model of the URL: "scheme", "host", "path" and each query parameter; empty when the URL
     * can't be parsed.
     */
    public static Map<String, Object> decode(String url) {
        Map<String, Object> model = new HashMap<>();
        if (url == null) {
            return model;
        }
        try {
            Uri uri = Uri.parse(url);
            model.put("scheme", uri.getScheme());
            model.put("host", uri.getHost());
            model.put("path", uri.getPath());
            for (String key : uri.getQueryParameterNames()) {
                model.put(key, uri.getQueryParameter(key));
            }
        } catch (Throwable t) {
            model.clear();
        }
        return model;
    }
}

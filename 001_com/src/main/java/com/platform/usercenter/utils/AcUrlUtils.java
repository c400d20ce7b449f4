/*
 * Appends query parameters to a URL string and keeps any fragment at the end; the single-parameter
 * method wraps its pair in a map and delegates to the map version.
 */
package com.platform.usercenter.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：Url工具类
 */
public class AcUrlUtils {

    public static String addUrlParam(String url, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return addUrlParams(url, params);
    }

    public static String addUrlParams(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        String urlDecode = Uri.decode(url);
        Uri uri = Uri.parse(urlDecode);
        StringBuilder sb = new StringBuilder();
        String fragment = uri.getFragment();
        if (!TextUtils.isEmpty(fragment)) {
            // Drops the '#' and the fragment, e.g. "/p?x=1#top" becomes "/p?x=1", and the fragment
            // is added back after the parameters.
            sb.append(urlDecode.substring(0, urlDecode.lastIndexOf(fragment) - 1));
        } else {
            sb.append(urlDecode);
        }
        sb.append(sb.toString().contains("?") ? "&" : "?");
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        // Removes the trailing '&' left by the loop; keys and values are appended unencoded, in
        // HashMap order.
        sb.deleteCharAt(sb.length() - 1);
        if (!TextUtils.isEmpty(fragment)) {
            sb.append("#").append(fragment);
        }
        return sb.toString();
    }
}

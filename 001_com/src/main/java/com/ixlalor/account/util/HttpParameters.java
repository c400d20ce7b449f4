package com.ixlalor.account.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of an HttpTask request, in the order added; a null value is left out.
 */
public class HttpParameters {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}

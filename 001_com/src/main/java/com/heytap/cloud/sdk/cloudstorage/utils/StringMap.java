package com.heytap.cloud.sdk.cloudstorage.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of a cloud storage request or response, by name, in the order they were put.
 */
public final class StringMap {

    /** Receives each header name and value. */
    public interface Consumer {
        void accept(String key, Object value);
    }

    private final Map<String, Object> map = new LinkedHashMap<>();

    public StringMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Object get(String key) {
        return map.get(key);
    }

    /** The entries as form text: name=value pairs joined by '&', in the order they were put. */
    public String formString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public void forEach(Consumer consumer) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            consumer.accept(entry.getKey(), entry.getValue());
        }
    }
}

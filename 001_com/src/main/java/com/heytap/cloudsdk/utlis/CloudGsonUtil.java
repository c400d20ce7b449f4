package com.heytap.cloudsdk.utlis;

import com.google.gson.Gson;

/**
 * JSON text of the cloud SDK's beans, for logs and caches.
 */
public final class CloudGsonUtil {
    private static final Gson GSON = new Gson();

    private CloudGsonUtil() {
    }

    public static String toString(Object object) {
        if (object == null) {
            return "";
        }
        return GSON.toJson(object);
    }
}

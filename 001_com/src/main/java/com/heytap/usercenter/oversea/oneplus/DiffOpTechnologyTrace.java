/*
 * Builds the fixed set of tracking fields for an SDK-container page event, adding the caller's
 * package name and action.
 */
package com.heytap.usercenter.oversea.oneplus;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DiffOpTechnologyTrace {
    private DiffOpTechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> opSdkContainer(@NonNull String packageName, @NonNull String action) {
        HashMap<String, String> hashMap = new HashMap<>(6);
        hashMap.put("method_id", "op_sdk_container");
        hashMap.put("log_tag", "op_sdk_adapter");
        hashMap.put("view_type", "view");
        hashMap.put("event_id", "page");
        hashMap.put("package_name", packageName);
        hashMap.put("action", action);
        // The map is returned read-only, so callers must copy it before adding fields.
        return Collections.unmodifiableMap(hashMap);
    }
}

/*
 * Builds a fixed set of trace fields for a view of the op SDK container page, adding the caller's
 * package name and action.
 */
package com.platform.account.oversea.oneplus;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Technology trace of oneplus.
 */
public class DiffOpTechnologyTrace {

    private DiffOpTechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> opSdkContainer(
            @NonNull String packageName, @NonNull String action) {
        // Seven entries go in, and the returned map is read-only, so callers must copy it before
        // adding fields.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "op_sdk_container");
        map.put("log_tag", "op_sdk_adapter");
        map.put("view_type", "view");
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("package_name", packageName);
        map.put("action", action);
        return Collections.unmodifiableMap(map);
    }
}

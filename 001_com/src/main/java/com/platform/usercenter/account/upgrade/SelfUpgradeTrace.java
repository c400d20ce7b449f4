/*
 * Builds fixed key-value records for three events of the native self-upgrade dialog: the page
 * view, the update button click and the cancel button click. Each call builds a fresh five-entry
 * map with the same page_mode and log_tag values and returns it read-only, so callers that need
 * extra fields must copy it first.
 */
package com.platform.usercenter.account.upgrade;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 自升级点位管理
 */
public class SelfUpgradeTrace {
    /**
     * Private constructor, since the class only offers static builders.
     */
    private SelfUpgradeTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn() {
        // An initial capacity of 5 rounds up to a table of 8 with a resize threshold of 6, so the
        // five puts below never trigger a resize.
        Map<String, String> traceData = new HashMap<>(5);
        traceData.put("event_id", "cancel_btn");
        traceData.put("event_result", "page");
        traceData.put("type", "click");
        traceData.put("page_mode", "native_dialog");
        traceData.put("log_tag", "self_upgrade");
        // The wrapper makes put or remove on the returned map throw UnsupportedOperationException.
        return Collections.unmodifiableMap(traceData);
    }

    @NonNull
    public static Map<String, String> page() {
        Map<String, String> traceData = new HashMap<>(5);
        traceData.put("event_id", "page");
        // The view event reports "empty" as its result, while both click events report "page".
        traceData.put("event_result", "empty");
        traceData.put("type", "view");
        traceData.put("page_mode", "native_dialog");
        traceData.put("log_tag", "self_upgrade");
        return Collections.unmodifiableMap(traceData);
    }

    @NonNull
    public static Map<String, String> updateBtn() {
        Map<String, String> traceData = new HashMap<>(5);
        traceData.put("event_id", "update_btn");
        traceData.put("event_result", "page");
        traceData.put("type", "click");
        traceData.put("page_mode", "native_dialog");
        traceData.put("log_tag", "self_upgrade");
        return Collections.unmodifiableMap(traceData);
    }
}

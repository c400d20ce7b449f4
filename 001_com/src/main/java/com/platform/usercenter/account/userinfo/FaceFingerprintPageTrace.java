/*
 * Builds the field maps of face fingerprint page statistics events. Each public method only names
 * its method_id and hands the caller's values to build. build is the one place where the shared
 * fields are set, so every map here carries event_id "process" and log_tag
 * "face_fingerprint_page".
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of face fingerprint page: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class FaceFingerprintPageTrace {

    private FaceFingerprintPageTrace() {
    }

    @NonNull
    public static Map<String, String> addLockBtn(Object... values) {
        return build("add_lock_btn", values);
    }

    @NonNull
    public static Map<String, String> faceFingerprintCertifyBtn(Object... values) {
        return build("face_fingerprint_certify_btn", values);
    }

    @NonNull
    public static Map<String, String> lockPasswordCertifyBtn(Object... values) {
        return build("lock_password_certify_btn", values);
    }

    @NonNull
    public static Map<String, String> openDialogFingerprintCancel(Object... values) {
        return build("open_dialog_fingerprint_cancel", values);
    }

    @NonNull
    public static Map<String, String> openDialogFingerprintPage(Object... values) {
        return build("open_dialog_fingerprint_page", values);
    }

    @NonNull
    public static Map<String, String> openDialogFingerprintSet(Object... values) {
        return build("open_dialog_fingerprint_set", values);
    }

    @NonNull
    public static Map<String, String> openDialogPage(Object... values) {
        return build("open_dialog_page", values);
    }

    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> switchStatus(Object... values) {
        return build("switch_status", values);
    }

    /**
     * Each call builds a new map, so callers never share one event's fields.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "face_fingerprint_page");
        // With no values the map holds only the three fixed fields; switchStatus(true, 2) adds
        // value0 "true" and value1 "2".
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The unmodifiable view keeps the fixed fields from being overwritten after the map is
        // returned.
        return Collections.unmodifiableMap(maps);
    }
}

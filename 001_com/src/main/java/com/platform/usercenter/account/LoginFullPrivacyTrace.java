/*
 * Builds the statistics field maps for the login full privacy flow. Each public method sends its
 * method_id and the caller's values to build. build adds event_id "process" and log_tag
 * "login_full_privacy", stores each value as text under valueN by position, and returns a fresh
 * read-only map.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the login full privacy flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class LoginFullPrivacyTrace {

    private LoginFullPrivacyTrace() {
    }

    @NonNull
    public static Map<String, String> useProtocolAirBtn(Object... values) {
        return build("use_protocol_air_btn", values);
    }

    @NonNull
    public static Map<String, String> useProtocolBtn(Object... values) {
        return build("use_protocol_btn", values);
    }

    /**
     * The dialog event and its agree and disagree button events share log_tag login_full_privacy,
     * so they can be grouped by flow.
     */
    @NonNull
    public static Map<String, String> useProtocolDialog(Object... values) {
        return build("use_protocol_dialog", values);
    }

    @NonNull
    public static Map<String, String> useProtocolDialogAgree(Object... values) {
        return build("use_protocol_dialog_agree", values);
    }

    @NonNull
    public static Map<String, String> useProtocolDialogDisagree(Object... values) {
        return build("use_protocol_dialog_disagree", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "login_full_privacy");
        for (int i = 0; i < values.length; i++) {
            // Keys follow the position of the argument, so the third argument is stored under
            // value2.
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

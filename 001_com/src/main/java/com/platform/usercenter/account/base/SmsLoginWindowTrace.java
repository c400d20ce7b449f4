/*
 * Builds the field maps for statistics events of the sms login window flow. Each public factory
 * hands its fixed method_id to build, which sets event_id to "process" and log_tag to
 * "sms_login_window" and then stores each caller value as text under value0, value1 and so on.
 * Nothing is shared between calls, and each result is a new map that cannot be changed.
 */
package com.platform.usercenter.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of sms login window: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class SmsLoginWindowTrace {

    /**
     * No instances are made; every member is static.
     */
    private SmsLoginWindowTrace() {
    }

    @NonNull
    public static Map<String, String> autoLogin(Object... values) {
        return build("auto_login", values);
    }

    @NonNull
    public static Map<String, String> disappear(Object... values) {
        return build("disappear", values);
    }

    @NonNull
    public static Map<String, String> loginBtn(Object... values) {
        return build("login_btn", values);
    }

    @NonNull
    public static Map<String, String> notReceiveSmsBtn(Object... values) {
        return build("not_receive_sms_btn", values);
    }

    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> passwordLoginBtn(Object... values) {
        return build("password_login_btn", values);
    }

    /**
     * Called with no extra values, it yields a map of only method_id, event_id and log_tag.
     * loginBtn(true, 12) adds value0 "true" and value1 "12". A null element is stored as the text
     * "null" rather than skipped, so the indexes stay in line with the argument positions.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "sms_login_window");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

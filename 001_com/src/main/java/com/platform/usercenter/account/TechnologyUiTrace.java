/*
 * Builds flat, read-only string maps that describe statistics events. Every public method passes
 * its fixed method_id and the caller's values to build. build adds the shared event_id and log_tag
 * and returns the map wrapped so that it cannot be changed. No state is kept between calls, and
 * each call makes a new map.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the technology ui flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class TechnologyUiTrace {

    /**
     * Only the static methods are used, so no instance is ever made.
     */
    private TechnologyUiTrace() {
    }

    @NonNull
    public static Map<String, String> loginHalfExp(Object... values) {
        // The method_id here is the same as TechnologyTrace.loginHalfExp, so the two events differ
        // only by log_tag: technology_ui here, technology there.
        return build("login_half_exp", values);
    }

    @NonNull
    public static Map<String, String> loginHalfInputExp(Object... values) {
        return build("login_half_input_exp", values);
    }

    @NonNull
    public static Map<String, String> loginHalfStart(Object... values) {
        return build("login_half_start", values);
    }

    @NonNull
    public static Map<String, String> openNoticeExp(Object... values) {
        return build("open_notice_exp", values);
    }

    @NonNull
    public static Map<String, String> biometricFail(Object... values) {
        return build("biometric_fail", values);
    }

    @NonNull
    public static Map<String, String> handleLoginStatusExp(Object... values) {
        return build("handle_login_status_exp", values);
    }

    @NonNull
    public static Map<String, String> oneKeyDispatch(Object... values) {
        return build("one_key_dispatch", values);
    }

    @NonNull
    public static Map<String, String> oneKeyDispatchEnd(Object... values) {
        return build("one_key_dispatch_end", values);
    }

    @NonNull
    public static Map<String, String> oneKeyPhone(Object... values) {
        return build("one_key_phone", values);
    }

    @NonNull
    public static Map<String, String> protocolFail(Object... values) {
        return build("protocol_fail", values);
    }

    @NonNull
    public static Map<String, String> skipFull(Object... values) {
        return build("skip_full", values);
    }

    @NonNull
    public static Map<String, String> smsUp(Object... values) {
        return build("sms_up", values);
    }

    @NonNull
    public static Map<String, String> traffic(Object... values) {
        return build("traffic", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        // The fixed keys are set before the loop, and every added key starts with "value", so a
        // caller's values can never overwrite method_id, event_id or log_tag.
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "technology_ui");
        // Each argument becomes key value0, value1, … in call order, and String.valueOf turns a
        // null element into the text "null": traffic(3, null) gives value0="3" and value1="null",
        // while no arguments leave only the three fixed keys.
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // Calling put on the result throws UnsupportedOperationException, so a caller that needs
        // more keys must copy the map first.
        return Collections.unmodifiableMap(maps);
    }
}

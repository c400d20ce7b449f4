/*
 * Builds read-only statistics maps for the events of the login_register flow. Each public method
 * calls the private build step once with its own method_id. That step fills a new map with
 * event_id process, log_tag login_register and value0 to valueN-1 from the arguments, then returns
 * it wrapped so it cannot be changed.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of login register: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class LoginRegisterTrace {

    /**
     * The constructor is private, so no instances are created.
     */
    private LoginRegisterTrace() {
    }

    @NonNull
    public static Map<String, String> autoLogin(Object... values) {
        return build("auto_login", values);
    }

    @NonNull
    public static Map<String, String> autoLoginDialog(Object... values) {
        return build("auto_login_dialog", values);
    }

    @NonNull
    public static Map<String, String> autoRegSuccess(Object... values) {
        return build("auto_reg_success", values);
    }

    @NonNull
    public static Map<String, String> delPhone(Object... values) {
        return build("del_phone", values);
    }

    @NonNull
    public static Map<String, String> inputPhone(Object... values) {
        return build("input_phone", values);
    }

    @NonNull
    public static Map<String, String> loadingPhoneDialog(Object... values) {
        return build("loading_phone_dialog", values);
    }

    @NonNull
    public static Map<String, String> nextBtn(Object... values) {
        return build("next_btn", values);
    }

    /**
     * LoginHalfTrace also has a page method with the same method_id. Only the log_tag value
     * separates the two events in the recorded data.
     */
    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> regLink(Object... values) {
        return build("reg_link", values);
    }

    @NonNull
    public static Map<String, String> registerAndLogin(Object... values) {
        return build("register_and_login", values);
    }

    /**
     * Every key and value in the result is a String. Numbers and booleans passed by callers are
     * converted with String.valueOf, so inputPhone(true) stores value0 "true".
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "login_register");
        for (int i = 0; i < values.length; i++) {
            // A null argument becomes the text "null" rather than being skipped, so later indices
            // keep their positions. For example, nextBtn(null, "x") stores value1 "x".
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // Callers must copy the map before adding fields, because put on this view throws an
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(maps);
    }
}

/*
 * Builds the statistics field maps for the google power on login flow. Every public method passes
 * a fixed method_id and the caller's values to build. build adds event_id "process" and log_tag
 * "google_power_on_login", stores each value as text under value0, value1 and so on, and returns a
 * new read-only map.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of google power on login: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class GooglePowerOnLoginTrace {

    /**
     * Private, so the class is used only through its static methods.
     */
    private GooglePowerOnLoginTrace() {
    }

    /**
     * The google_authorization_* methods cover the authorization page and its login, skip and
     * return buttons; they differ from each other only in method_id.
     */
    @NonNull
    public static Map<String, String> googleAuthorizationLoginBtn(Object... values) {
        return build("google_authorization_login_btn", values);
    }

    @NonNull
    public static Map<String, String> googleAuthorizationPage(Object... values) {
        return build("google_authorization_page", values);
    }

    @NonNull
    public static Map<String, String> googleAuthorizationReturnBtn(Object... values) {
        return build("google_authorization_return_btn", values);
    }

    @NonNull
    public static Map<String, String> googleAuthorizationSkipBtn(Object... values) {
        return build("google_authorization_skip_btn", values);
    }

    /**
     * The double and single groups each have a page event, a main button event and an other button
     * event, all built the same way.
     */
    @NonNull
    public static Map<String, String> googleDoubleBtn(Object... values) {
        return build("google_double_btn", values);
    }

    @NonNull
    public static Map<String, String> googleDoubleOtherBtn(Object... values) {
        return build("google_double_other_btn", values);
    }

    @NonNull
    public static Map<String, String> googleDoublePage(Object... values) {
        return build("google_double_page", values);
    }

    @NonNull
    public static Map<String, String> googleLoginConflictPage(Object... values) {
        return build("google_login_conflict_page", values);
    }

    @NonNull
    public static Map<String, String> googleLoginStatus(Object... values) {
        return build("google_login_status", values);
    }

    @NonNull
    public static Map<String, String> googleSingleBtn(Object... values) {
        return build("google_single_btn", values);
    }

    @NonNull
    public static Map<String, String> googleSingleOtherBtn(Object... values) {
        return build("google_single_other_btn", values);
    }

    @NonNull
    public static Map<String, String> googleSinglePage(Object... values) {
        return build("google_single_page", values);
    }

    /**
     * googleLoginStatus(true, null) gives value0 "true" and value1 "null", since String.valueOf
     * turns null into text.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "google_power_on_login");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The map is returned read-only, so put or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(maps);
    }
}

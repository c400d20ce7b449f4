/*
 * Builds the field maps for statistics events tagged "technology": token refresh, kick out,
 * account clearing, switch requests, teenage verification and related steps. Each factory gives
 * build its own method_id, and build adds the shared event_id "process" and log_tag "technology",
 * then each caller value as text under an indexed key. The class has no state, so there is no call
 * order to keep, and the returned maps cannot be changed by callers.
 */
package com.platform.usercenter.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of technology: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class TechnologyTrace {

    /**
     * Hidden so the class is never instantiated.
     */
    private TechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> autoRefreshToken(Object... values) {
        return build("auto_refresh_token", values);
    }

    @NonNull
    public static Map<String, String> clearAccountInfo(Object... values) {
        return build("clear_account_info", values);
    }

    @NonNull
    public static Map<String, String> kickOut(Object... values) {
        return build("kick_out", values);
    }

    @NonNull
    public static Map<String, String> refreshNoLogin(Object... values) {
        return build("refresh_no_login", values);
    }

    @NonNull
    public static Map<String, String> refreshSecondaryToken(Object... values) {
        return build("refresh_secondary_token", values);
    }

    @NonNull
    public static Map<String, String> refreshToLoginFailed(Object... values) {
        return build("refresh_to_login_failed", values);
    }

    @NonNull
    public static Map<String, String> switchRequest(Object... values) {
        return build("switch_request", values);
    }

    @NonNull
    public static Map<String, String> switchRequestCallback(Object... values) {
        return build("switch_request_callback", values);
    }

    @NonNull
    public static Map<String, String> teenageVerify(Object... values) {
        return build("teenage_verify", values);
    }

    @NonNull
    public static Map<String, String> tokenRefresh(Object... values) {
        return build("token_refresh", values);
    }

    /**
     * The map always holds method_id, event_id and log_tag, plus one entry for each argument. For
     * example, kickOut("reason", 401L) yields value0 "reason" and value1 "401". An argument given
     * as null is kept as the text "null".
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "technology");
        // Values are numbered from zero by their position in the call, so adding or removing an
        // argument in a caller shifts the keys of all later values.
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

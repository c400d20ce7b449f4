/*
 * Builds the statistics field maps for the biometric flow, with one public method per event. Each
 * method passes its method_id and the caller's values to build. build fills a fresh map with
 * method_id, event_id "process", log_tag "biometric" and one valueN entry per argument, then
 * returns it read-only.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of biometric: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class BiometricTrace {

    /**
     * Private, so the class holds only static event builders.
     */
    private BiometricTrace() {
    }

    @NonNull
    public static Map<String, String> biologyLoginBtn(Object... values) {
        return build("biology_login_btn", values);
    }

    @NonNull
    public static Map<String, String> changeAccountBtn(Object... values) {
        return build("change_account_btn", values);
    }

    /**
     * page uses the same method_id as the page events of other flows; only log_tag "biometric"
     * tells them apart.
     */
    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> biologyVerifyPage(Object... values) {
        return build("biology_verify_page", values);
    }

    @NonNull
    public static Map<String, String> cancelBtn(Object... values) {
        return build("cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> changeAccountPage(Object... values) {
        return build("change_account_page", values);
    }

    @NonNull
    public static Map<String, String> changeAccountPageClick(Object... values) {
        return build("change_account_page_click", values);
    }

    @NonNull
    public static Map<String, String> changeAccountPageReturn(Object... values) {
        return build("change_account_page_return", values);
    }

    @NonNull
    public static Map<String, String> otherWayBtn(Object... values) {
        return build("other_way_btn", values);
    }

    @NonNull
    public static Map<String, String> tipsDialogBtn(Object... values) {
        return build("tips_dialog_btn", values);
    }

    @NonNull
    public static Map<String, String> tipsDialogPage(Object... values) {
        return build("tips_dialog_page", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "biometric");
        // With no arguments the loop adds nothing and the map holds just the three fixed fields;
        // three arguments add value0, value1 and value2.
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // A read-only view over a map nothing else holds, so the event cannot change after it is
        // built.
        return Collections.unmodifiableMap(maps);
    }
}

/*
 * Thirteen public methods, one per event, each hand a fixed method_id and the caller's arguments
 * to the private build, which always adds event_id "process" and log_tag "self_page". Every call
 * builds a new map, so calls share no state and may come in any order. The maps handed back are
 * read-only views.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of self page: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class SelfPageTrace {

    private SelfPageTrace() {
    }

    /**
     * The method_id "ability_btn" also appears in SecurityCenterTrace; the log_tag is what
     * separates the two events.
     */
    @NonNull
    public static Map<String, String> abilityBtn(Object... values) {
        return build("ability_btn", values);
    }

    @NonNull
    public static Map<String, String> backBtn(Object... values) {
        return build("back_btn", values);
    }

    @NonNull
    public static Map<String, String> deviceBack(Object... values) {
        return build("device_back", values);
    }

    @NonNull
    public static Map<String, String> deviceClick(Object... values) {
        return build("device_click", values);
    }

    @NonNull
    public static Map<String, String> devicePage(Object... values) {
        return build("device_page", values);
    }

    @NonNull
    public static Map<String, String> loginDevice(Object... values) {
        return build("login_device", values);
    }

    @NonNull
    public static Map<String, String> msgBar(Object... values) {
        return build("msg_bar", values);
    }

    @NonNull
    public static Map<String, String> msgBarClick(Object... values) {
        return build("msg_bar_click", values);
    }

    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> quitAccount(Object... values) {
        return build("quit_account", values);
    }

    @NonNull
    public static Map<String, String> selfCard(Object... values) {
        return build("self_card", values);
    }

    @NonNull
    public static Map<String, String> serviceBtn(Object... values) {
        return build("service_btn", values);
    }

    /**
     * The method_id string, not the method name, is what the map carries, so renaming the method
     * leaves the event's fields unchanged.
     */
    @NonNull
    public static Map<String, String> seviceBtnView(Object... values) {
        return build("sevice_btn_view", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "self_page");
        // Keys are "value" plus the position, so the order of the arguments survives even though a
        // HashMap keeps none; String.valueOf turns a null argument into the text "null".
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

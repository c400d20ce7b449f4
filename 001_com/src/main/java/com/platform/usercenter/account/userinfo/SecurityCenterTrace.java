/*
 * Each of the fourteen public methods passes its own fixed method_id and the caller's arguments
 * straight to the private build, which makes a fresh map on every call. No state is kept between
 * calls, so the methods need no order, and a map from one call never changes because of another.
 * The returned map cannot be changed; a caller that wants more keys must copy it first.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of security center: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class SecurityCenterTrace {

    /**
     * Private so the class is used only through its static methods.
     */
    private SecurityCenterTrace() {
    }

    @NonNull
    public static Map<String, String> abilityBtn(Object... values) {
        return build("ability_btn", values);
    }

    @NonNull
    public static Map<String, String> actionSecurityClick(Object... values) {
        return build("action_security_click", values);
    }

    @NonNull
    public static Map<String, String> exposureResult(Object... values) {
        return build("exposure_result", values);
    }

    @NonNull
    public static Map<String, String> findNotselfBtn(Object... values) {
        return build("find_notself_btn", values);
    }

    @NonNull
    public static Map<String, String> informationSecurity(Object... values) {
        return build("information_security", values);
    }

    @NonNull
    public static Map<String, String> informationSecurityBtn(Object... values) {
        return build("information_security_btn", values);
    }

    @NonNull
    public static Map<String, String> myDevice(Object... values) {
        return build("my_device", values);
    }

    @NonNull
    public static Map<String, String> optimizeBtn(Object... values) {
        return build("optimize_btn", values);
    }

    /**
     * The method_id "page" is also used by OmojiExpressionTrace and SelfPageTrace; only the
     * log_tag set in build tells those events apart.
     */
    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> pageSecond(Object... values) {
        return build("page_second", values);
    }

    @NonNull
    public static Map<String, String> recheckBtn(Object... values) {
        return build("recheck_btn", values);
    }

    @NonNull
    public static Map<String, String> safeDialog(Object... values) {
        return build("safe_dialog", values);
    }

    @NonNull
    public static Map<String, String> safeDialogBtn(Object... values) {
        return build("safe_dialog_btn", values);
    }

    @NonNull
    public static Map<String, String> switchClick(Object... values) {
        return build("switch_click", values);
    }

    /**
     * Three fixed keys come first, then one key per argument: build("page", "a", 3, null) gives
     * value0 "a", value1 "3" and value2 "null", and a call with no arguments gives just the three
     * fixed keys.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "security_center");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

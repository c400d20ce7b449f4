package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the my info flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class MyInfoTrace {

    private MyInfoTrace() {
    }

    @NonNull
    public static Map<String, String> abilityBtn(Object... values) {
        return build("ability_btn", values);
    }

    @NonNull
    public static Map<String, String> birthdayPreserve(Object... values) {
        return build("birthday_preserve", values);
    }

    @NonNull
    public static Map<String, String> dranoroBtn(Object... values) {
        return build("dranoro_btn", values);
    }

    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "my_info");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

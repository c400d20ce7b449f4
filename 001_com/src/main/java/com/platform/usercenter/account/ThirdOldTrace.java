package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the third old flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class ThirdOldTrace {

    private ThirdOldTrace() {
    }

    @NonNull
    public static Map<String, String> thirdLogin(Object... values) {
        return build("third_login", values);
    }

    @NonNull
    public static Map<String, String> thirdActivity(Object... values) {
        return build("third_activity", values);
    }

    @NonNull
    public static Map<String, String> thirdBind(Object... values) {
        return build("third_bind", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "third_old");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of avatar modification: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class AvatarModificationTrace {

    private AvatarModificationTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn(Object... values) {
        return build("cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> dranoroAvaterBtn(Object... values) {
        return build("dranoro_avater_btn", values);
    }

    @NonNull
    public static Map<String, String> modificationSuccess(Object... values) {
        return build("modification_success", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "avatar_modification");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of verify code: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class VerifyCodeTrace {

    private VerifyCodeTrace() {
    }

    @NonNull
    public static Map<String, String> nextBtn(Object... values) {
        return build("next_btn", values);
    }

    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> voiceCodeType(Object... values) {
        return build("voice_code_type", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "verify_code");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

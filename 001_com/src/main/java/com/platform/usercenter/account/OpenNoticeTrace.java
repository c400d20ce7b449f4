package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of open notice: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class OpenNoticeTrace {

    private OpenNoticeTrace() {
    }

    @NonNull
    public static Map<String, String> dispatchLogin(Object... values) {
        return build("dispatch_login", values);
    }

    @NonNull
    public static Map<String, String> dispatchSuccess(Object... values) {
        return build("dispatch_success", values);
    }

    @NonNull
    public static Map<String, String> noticeSuccessLogin(Object... values) {
        return build("notice_success_login", values);
    }

    @NonNull
    public static Map<String, String> noticeSuccessRegister(Object... values) {
        return build("notice_success_register", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "open_notice");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

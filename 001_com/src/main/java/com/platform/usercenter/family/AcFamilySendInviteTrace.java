/*
 * Builds read-only tracking maps for the send-invite flow, each holding a constant method_id, log
 * tag "104" and an event id next to the caller's values. failStatistics and sendDoneStatistics
 * share event "104001" and differ only in method_id, while sendInvite uses "104002" and adds the
 * created flag and the failure reason.
 */
package com.platform.usercenter.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcFamilySendInviteTrace {
    private AcFamilySendInviteTrace() {
    }

    @NonNull
    public static Map<String, String> failStatistics(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "fail_statistics");
        map.put("log_tag", "104");
        map.put("event_id", "104001");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> sendDoneStatistics(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "send_done_statistics");
        map.put("log_tag", "104");
        map.put("event_id", "104001");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> sendInvite(@NonNull String result, @NonNull String isCreateInvite, @NonNull String failReason, @NonNull String className) {
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "send_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104002");
        map.put("result", result);
        map.put("is_create_invite", isCreateInvite);
        map.put("fail_reason", failReason);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }
}

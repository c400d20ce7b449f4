/*
 * Builds the tracking events for accepting or ignoring a received family invite, each as a
 * read-only string map. Both methods fill the same six keys, with log tag "104" and event
 * "104007", so method_id is the only field that tells the two actions apart.
 */
package com.platform.usercenter.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 邀请我的列表页面
 *
 */
public class AcFamilySendInviteListTrace {

    private AcFamilySendInviteListTrace() {
    }

    @NonNull
    public static Map<String, String> acceptInvite(@NonNull String result, @NonNull String userType, @NonNull String className) {
        // With the default 0.75 load factor, a hint of 6 gives an 8-slot table whose threshold is
        // 6, so the six puts below never trigger a resize.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "accept_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104007");
        map.put("result", result);
        map.put("user_type", userType);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> ignoreInvite(@NonNull String result, @NonNull String userType, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "ignore_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104007");
        map.put("result", result);
        map.put("user_type", userType);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

}

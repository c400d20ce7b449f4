package com.facebook.appevents.codeless.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Outlined trace-event builders shared by the code base. */
public class UserInfoTraceEvents {
    /** Closes stream after a block that may have failed with cause; a close failure is added to cause. */
    public static void closeFinally(java.io.Closeable stream, Throwable cause) throws java.io.IOException {
        if (cause == null) {
            stream.close();
            return;
        }
        try {
            stream.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    /** Error event of the avatar update, with its code and message. */
    public static Map<String, String> updateAvatarError(String errorCode, String errorMsg) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /** Database write of the avatar update: table names the table, rows the affected row count. */
    public static Map<String, String> updateAvatarDb(String table, String rows) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "db");
        map.put("table", table);
        map.put("effect_rows", rows);
        return Collections.unmodifiableMap(map);
    }

    /** Error event of the user info refresh, with its code and message. */
    public static Map<String, String> refreshError(String errorCode, String errorMsg) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "refresh");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /** Error event of the full-name update, with its code and message. */
    public static Map<String, String> updateFullNameError(String errorCode, String errorMsg) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_full_name");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /** Error event of the user info request, with its code and message. */
    public static Map<String, String> requestUserInfoError(String errorCode, String errorMsg) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }
}

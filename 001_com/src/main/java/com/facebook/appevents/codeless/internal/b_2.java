package com.facebook.appevents.codeless.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Outlined trace-event builders shared by the code base. */
public class b_2 {
    /** Error event of the user info request, with its code and message. */
    public static Map<String, String> A(String errorCode, String errorMsg) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }
}

/*
 * Builds read-only tracking maps for leaving a family, either by dissolving it or by quitting it.
 * Both share event "104005" and an is_admin flag, so method_id is what separates the two exits.
 */
package com.platform.usercenter.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcFamilySendMembersTrace {

    private AcFamilySendMembersTrace() {
    }

    @NonNull
    public static Map<String, String> dissolve(@NonNull String isAdmin, @NonNull String className) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "dissolve");
        map.put("log_tag", "104");
        map.put("event_id", "104005");
        map.put("is_admin", isAdmin);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> quitFamilyById(@NonNull String isAdmin, @NonNull String className) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "quit_family_by_id");
        map.put("log_tag", "104");
        map.put("event_id", "104005");
        map.put("is_admin", isAdmin);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }
}

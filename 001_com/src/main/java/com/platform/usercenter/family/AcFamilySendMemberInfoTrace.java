/*
 * Builds read-only tracking maps for actions on one family member: removing them, revoking their
 * invite and showing the role picker. Each action has its own event id ("104004", "104003",
 * "104006"). Only the role-dialog event carries a result, which is why its size hint is 5 rather
 * than 4.
 */
package com.platform.usercenter.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcFamilySendMemberInfoTrace {
    private AcFamilySendMemberInfoTrace() {
    }

    @NonNull
    public static Map<String, String> doRemoveMemberWork(@NonNull String className) {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "do_remove_member_work");
        map.put("log_tag", "104");
        map.put("event_id", "104004");
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> revokeInvite(@NonNull String className) {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "revoke_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104003");
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> showRoleSelectDialog(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "show_role_select_dialog");
        map.put("log_tag", "104");
        map.put("event_id", "104006");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);

    }
}

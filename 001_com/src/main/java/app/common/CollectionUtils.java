package app.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The log context of the wallet card helper (an instance marks that its lines go to the app's log),
 * and the trace event of a password change.
 */
public final class CollectionUtils {

    /** The result of a password change: result is the outcome, reason the server's answer when it failed. */
    public static Map<String, String> buildMap(String result, String reason) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "modify_password");
        map.put("event_id", "modify_password_result");
        map.put("type", "background");
        map.put("result_id", result);
        map.put("reason", reason);
        return Collections.unmodifiableMap(map);
    }
}

package app.trace.event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the fingerprint and lock screen settings page. */
public final class CollectionUtils {

    private static Map<String, String> event(String eventId, String type) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "fingerprint_lockscreen");
        map.put("event_id", eventId);
        map.put("type", type);
        return map;
    }

    public static Map<String, String> buildPageEvent(String resultId, String pageType) {
        Map<String, String> map = event("lockscreen_page", "view");
        map.put("result_id", resultId);
        map.put("page_type", pageType);
        return Collections.unmodifiableMap(map);
    }

    /** A switch tapped: lockType names the switch, state is its state when tapped. */
    public static Map<String, String> buildSwitchEvent(String lockType, String state) {
        Map<String, String> map = event("lockscreen_switch_clk", "click");
        map.put("lock_type", lockType);
        map.put("switch_state", state);
        return Collections.unmodifiableMap(map);
    }

    /** A confirmation dialog shown; triggerId tells which switch and direction asked for it. */
    public static Map<String, String> buildDialogEvent(String triggerId) {
        Map<String, String> map = event("lockscreen_dialog", "view");
        map.put("trigger_id", triggerId);
        return Collections.unmodifiableMap(map);
    }
}

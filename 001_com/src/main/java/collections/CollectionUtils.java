package collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds trace events.
 */
public final class CollectionUtils {

    /** An event with its id, log tag and the time it happened (milliseconds, as text). */
    public static Map<String, String> buildTraceMap(String eventId, String logTag, String time) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("event_id", eventId);
        map.put("log_tag", logTag);
        map.put("time", time);
        return Collections.unmodifiableMap(map);
    }
}

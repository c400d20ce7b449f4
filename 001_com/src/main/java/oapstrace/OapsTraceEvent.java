package oapstrace;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of jumps to the app market.
 */
public class OapsTraceEvent {

    /** The market's answer to a jump: the jump address, where it came from, and the answer's code and message. */
    public static Map<String, String> buildJumpResult(String jumpUrl, String jumpSource, String code, String msg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "oaps");
        map.put("event_id", "oaps_jump_result");
        map.put("type", "background");
        map.put("jump_url", jumpUrl);
        map.put("jump_source", jumpSource);
        map.put("error_code", code);
        map.put("error_msg", msg);
        return Collections.unmodifiableMap(map);
    }
}

package events;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of fetching a verification page's address. */
public final class UrlTraceEvents {

    /** The address is requested for scene. */
    public static Map<String, String> urlRequestEvent(String scene) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "verification_url");
        map.put("event_id", "url_request");
        map.put("type", "background");
        map.put("scene", scene);
        return Collections.unmodifiableMap(map);
    }

    /** The address arrived, or did not: the outcome, its code and message, the scene and the address. */
    public static Map<String, String> urlResponseEvent(String resultId, String code, String msg, String scene, String url) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "verification_url");
        map.put("event_id", "url_response");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", code);
        map.put("error_msg", msg);
        map.put("scene", scene);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }
}

package stat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the user-info and verification pages.
 */
public final class StatEvents {

    /** A service row of the user-info page was tapped; pageMode names what it opens ("h5_page", "native_page", "native_dialog"). */
    public static Map<String, String> serviceItemClick(String serviceName, String nodeId, String labelStatus, String pageMode) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("service_name", serviceName);
        map.put("node_id", nodeId);
        map.put("label_status", labelStatus);
        map.put("page_mode", pageMode);
        map.put("type", "click");
        map.put("log_tag", "my_info");
        return Collections.unmodifiableMap(map);
    }

    /** The verification page ended with result ("Success", "token_invalid", "fail", "network fail"). */
    public static Map<String, String> verifyResult(String result) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("result", result);
        map.put("type", "view");
        map.put("log_tag", "verify");
        return Collections.unmodifiableMap(map);
    }
}

package stat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace parameters of a tap on a user-centre list item.
 */
public final class StatParams {

    /** The item's title, red-point node and whether the red point was shown ("1" or "0"). */
    public static Map<String, String> buildMBAParams(String title, String nodeId, String isRedPoint) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("title", title);
        map.put("node_id", nodeId);
        map.put("is_redpoint", isRedPoint);
        map.put("type", "click");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }
}

package app.common.ui;

import java.util.HashMap;
import java.util.Map;

/** Map helpers for trace parameters. */
public class MapUtils {
    /** A copy of the map with every key and value turned into a string (null stays null). */
    public static Map<String, String> toStringMap(Map<?, ?> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value == null ? null : String.valueOf(value));
        }
        return result;
    }
}

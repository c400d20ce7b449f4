package collection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers of the sign-in code: whether a collection is empty, hex text to bytes, and the
 * trace events of the sign-in screens (a bad start intent, the screen's lifecycle, memory
 * pressure, loading the sign-in config).
 */
public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * "0a1f" gives {0x0a, 0x1f}; an odd trailing digit is ignored.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static Map<String, String> buildConfigTraceMap(String result, String fromCache, String failReason,
            String errorCode, String errorMsg, String costTime) {
        Map<String, String> map = new HashMap<>(9);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "login_config");
        map.put("type", "network");
        map.put("result_id", result);
        map.put("is_cache", fromCache);
        map.put("fail_reason", failReason);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("cost_time", costTime);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> buildIntentErrorEvent(String errorMsg, String activity, String intent) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "init_intent_error");
        map.put("type", "error");
        map.put("error_msg", errorMsg);
        map.put("activity", activity);
        map.put("intent", intent);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> buildLifecycleEvent(String pageName, String lifecycle) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "page_lifecycle");
        map.put("type", "background");
        map.put("page", pageName);
        map.put("lifecycle", lifecycle);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> buildTrimMemoryEvent(String adbEnabled, String trimType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "trim_memory");
        map.put("type", "background");
        map.put("adb_enabled", adbEnabled);
        map.put("trim_type", trimType);
        return Collections.unmodifiableMap(map);
    }
}

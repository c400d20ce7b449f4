package app.event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of binding and unbinding a third-party account. */
public final class ThirdBindTrace {

    /** action is "bind" or "unbind"; result is "success" or the error code joined with its message. */
    public static Map<String, String> buildEvent(String action, String result, String bindType, String sourceKey) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "third_account_bind");
        map.put("event_id", action);
        map.put("type", "background");
        map.put("result_id", result);
        map.put("bind_type", bindType);
        map.put("source_key", sourceKey);
        return Collections.unmodifiableMap(map);
    }

    /** A bind or unbind button was clicked: the button's text, the account type and where the screen was opened from. */
    public static Map<String, String> buildClickEvent(String buttonText, String bindType, String sourceKey) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "third_account_bind");
        map.put("event_id", "bind_button_click");
        map.put("type", "click");
        map.put("button_text", buttonText);
        map.put("bind_type", bindType);
        map.put("source_key", sourceKey);
        return Collections.unmodifiableMap(map);
    }
}

package app.traceparams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the login record panel. */
public final class TraceParams {

    /** clickType: "1" a saved record, "2" the other-account entry, "3" the manager button. */
    public static Map<String, String> loginRecordClick(String loginType, String clickType) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "login_record_panel_clk");
        map.put("type", "click");
        map.put("login_type", loginType);
        map.put("click_type", clickType);
        return Collections.unmodifiableMap(map);
    }
}

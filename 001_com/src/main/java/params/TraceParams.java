package params;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the sign-in chain's validation step. */
public final class TraceParams {

    /** The validation request starts: sign-in type, verify type, outcome and fail reason. */
    public static Map<String, String> build(String mainType, String verifyType, String result, String failReason) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "valid_net_start");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }
}

package app.verify.strategy;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.trace.AcTraceManager;

/** A verification strategy: its name, and the trace events of its steps, tagged with that name. */
public abstract class VerifyStrategy {

    /** The strategy's name. */
    public abstract String k0();

    private Map<String, String> event(String eventId, String resultId, String code, String msg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "safe_verification");
        map.put("event_id", eventId);
        map.put("type", "background");
        map.put("strategy", k0());
        map.put("result_id", resultId);
        map.put("error_code", code);
        map.put("error_msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /** Closing the find-phone protection started. */
    public final void F(AcSourceInfo sourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, event("close_find_phone_start", "", "", ""));
    }

    /** Closing the find-phone protection ended. */
    public final void E(AcSourceInfo sourceInfo, String resultId, String code, String msg) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, event("close_find_phone_result", resultId, code, msg));
    }

    /** The verification page answered. */
    public final void V(AcSourceInfo sourceInfo, String resultId, String code, String msg) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, event("verify_result", resultId, code, msg));
    }
}

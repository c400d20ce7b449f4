package event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the buttons of the sign-in chain's account dialogs (account under audit, account frozen). */
public class DialogTraceEvents {

    /** A button of the dialog shown while the account is under audit. */
    public static Map<String, String> auditingDialogEvent(String mainType, String verifyType, String realFlow, String btn) {
        return dialogBtnEvent("audiing_dialog_btn", mainType, verifyType, realFlow, btn);
    }

    /** A button of the dialog shown while the account is frozen. */
    public static Map<String, String> freezeDialogEvent(String mainType, String verifyType, String realFlow, String btn) {
        return dialogBtnEvent("freeze_dialog_btn", mainType, verifyType, realFlow, btn);
    }

    private static Map<String, String> dialogBtnEvent(String eventId, String mainType, String verifyType, String realFlow, String btn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", eventId);
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("real_flow", realFlow);
        map.put("btn_id", btn);
        return Collections.unmodifiableMap(map);
    }
}

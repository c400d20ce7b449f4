package app.context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the sign-in screens and dialogs. */
public final class AppContext {

    private static Map<String, String> event(String logTag, String eventId, String type) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", logTag);
        map.put("event_id", eventId);
        map.put("type", type);
        return map;
    }

    /** The traffic (carrier number) login page opened; hasLoginRecords is "TRUE" or "FALSE". */
    public static Map<String, String> buildTraceParams(String hasLoginRecords, String loginType) {
        Map<String, String> map = event("account_login_register", "traffic_login_page", "view");
        map.put("has_login_record", hasLoginRecords);
        map.put("login_type", loginType);
        return Collections.unmodifiableMap(map);
    }

    /** An account picked in the biometric account list. */
    public static Map<String, String> buildSelectEvent(String loginType, String result) {
        Map<String, String> map = event("biometric_select_account", "select_account_clk", "click");
        map.put("login_type", loginType);
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** The remove-biometric confirmation shown for the picked account. */
    public static Map<String, String> buildConfirmEvent(String loginType, String result) {
        Map<String, String> map = event("biometric_select_account", "remove_confirm_dialog", "view");
        map.put("login_type", loginType);
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** Delete-all tapped in the biometric account list. */
    public static Map<String, String> buildDeleteAllEvent(String loginType, String result) {
        Map<String, String> map = event("biometric_select_account", "delete_all_clk", "click");
        map.put("login_type", loginType);
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** The remove-all confirmation shown in the biometric account list. */
    public static Map<String, String> buildDeleteAllDoneEvent(String loginType, String result) {
        Map<String, String> map = event("biometric_select_account", "delete_all_confirm_dialog", "view");
        map.put("login_type", loginType);
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** The picked account's biometric binding was removed. */
    public static Map<String, String> buildRemoveDoneEvent(String loginType, String result) {
        Map<String, String> map = event("biometric_select_account", "remove_done", "background");
        map.put("login_type", loginType);
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** The end of a safe verification; result is "Success", "token_invalid", "fail" or "network fail". */
    public static Map<String, String> buildVerifyResultEvent(String result) {
        Map<String, String> map = event("safe_verification", "verify_result", "background");
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** The end of a verification started by another app: its result ("fail", "cancel"), code and message. */
    public static Map<String, String> buildResultEvent(String verifyScene, String result, String code, String msg) {
        Map<String, String> map = event("sdk_verify", "verify_result", "background");
        map.put("verify_scen", verifyScene);
        map.put("result_id", result);
        map.put("error_code", code);
        map.put("error_msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /** A push notification was acted on; operate is what happened to it ("clear"). */
    public static Map<String, String> buildExtras(String messageTraceId, String operate) {
        Map<String, String> map = event("account_push", "notification_operate", "background");
        map.put("message_trace_id", messageTraceId);
        map.put("operate", operate);
        return Collections.unmodifiableMap(map);
    }

    /** The modify-password sheet: clickType "1" resets the password, "2" resets it and renews the token. */
    public static Map<String, String> createReportMap(String clickType) {
        Map<String, String> map = event("modify_password", "modify_password_clk", "click");
        map.put("click_type", clickType);
        return Collections.unmodifiableMap(map);
    }

    /** A teenage-auth result that was not a success: code is the server code, or "error" when it had none. */
    public static Map<String, String> buildResultParams(String code, String scene) {
        Map<String, String> map = event("teenage_auth", "teenage_auth_result", "background");
        map.put("result_id", code);
        map.put("scene", scene);
        return Collections.unmodifiableMap(map);
    }
}

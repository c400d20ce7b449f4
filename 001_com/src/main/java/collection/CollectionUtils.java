/*
 * Holds a null-tolerant emptiness check, a hex-to-byte decoder and many builders of trace event
 * maps. Every builder fills a fresh HashMap with a fixed log_tag, event_id and type, then stores
 * each argument under a fixed key, and returns an unmodifiable view. Callers can read the map, but
 * any put or remove on it throws UnsupportedOperationException. The methods share no state and may
 * be called in any order.
 */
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

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * "0a1f" gives {0x0a, 0x1f}; an odd trailing digit is ignored.
     */
    public static byte[] hexToBytes(String hex) {
        // The length is halved with integer division: "0a1f" (length 4) gives 2 bytes, and "0a1"
        // (length 3) gives 1. A null hex throws NullPointerException here.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of digits is read in base 16, upper or lower case, as 0..255, and the cast
            // keeps the low 8 bits: "0a" gives 10, "1f" gives 31, and "ff" gives 255, which
            // becomes -1. A non-hex character throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * This is the outcome of loading the sign-in config. All six arguments are stored as given,
     * with fromCache under is_cache and costTime under cost_time, so callers turn flags and
     * durations into text first.
     */
    public static Map<String, String> buildConfigTraceMap(String result, String fromCache, String failReason,
            String errorCode, String errorMsg, String costTime) {
        // The constructor argument only sizes the map at the start; the map grows if more entries
        // are put.
        Map<String, String> map = new HashMap<>(9);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "login_config");
        map.put("type", "network");
        // HashMap accepts null values, so a null argument becomes a null entry instead of an
        // error; the same holds in every builder here.
        map.put("result_id", result);
        map.put("is_cache", fromCache);
        map.put("fail_reason", failReason);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("cost_time", costTime);
        // Only the view leaves this method and the backing map is never handed out, so the event
        // cannot change after it is returned.
        return Collections.unmodifiableMap(map);
    }

    /**
     * This is the error event init_intent_error; the activity and intent arguments are the
     * caller's own text for the screen and the intent it received.
     */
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

    /**
     * This background event page_lifecycle stores pageName under page and lifecycle under a key of
     * the same name, one event per lifecycle step the caller reports.
     */
    public static Map<String, String> buildLifecycleEvent(String pageName, String lifecycle) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "page_lifecycle");
        map.put("type", "background");
        map.put("page", pageName);
        map.put("lifecycle", lifecycle);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The background event trim_memory takes both values as text, so the caller converts the adb
     * state and trim level to strings before calling.
     */
    public static Map<String, String> buildTrimMemoryEvent(String adbEnabled, String trimType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "trim_memory");
        map.put("type", "background");
        map.put("adb_enabled", adbEnabled);
        map.put("trim_type", trimType);
        return Collections.unmodifiableMap(map);
    }

    /** A click in a fingerprint lock-screen dialog or on its switch: the dialog type and the button or switch value. */
    public static Map<String, String> buildDialogTrace(String type, String btn) {
        Map<String, String> map = new HashMap<>(5);
        // This builder and buildResultEvent use the fingerprint_lock_screen tag, while most
        // builders here use account_login_register, so their events group apart.
        map.put("log_tag", "fingerprint_lock_screen");
        map.put("event_id", "dialog_btn_click");
        map.put("type", "click");
        map.put("dialog_type", type);
        map.put("btn_id", btn);
        return Collections.unmodifiableMap(map);
    }

    /**
     * eventType goes under dialog_type, the same key buildDialogTrace uses, so a switch result and
     * a dialog click share that field.
     */
    public static Map<String, String> buildResultEvent(String eventType, String switchState, String result) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "fingerprint_lock_screen");
        map.put("event_id", "switch_result");
        map.put("type", "background");
        map.put("dialog_type", eventType);
        map.put("switch_state", switchState);
        map.put("result_id", result);
        return Collections.unmodifiableMap(map);
    }

    /** A button of the agreement dialog shown in the sign-in chain. */
    public static Map<String, String> buildClickMap(String mainType, String verifyType, String btn) {
        // Like the other account_login_register builders that take them, this one keeps main_type
        // and verify_type to tell which sign-in chain the event belongs to.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "agreement_dialog_btn");
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("btn_id", btn);
        return Collections.unmodifiableMap(map);
    }

    /** A button of a register dialog in the sign-in chain: the chain's types, whether it signs in or registers, and the button. */
    public static Map<String, String> buildLoginTrace(String mainType, String verifyType, String typeName, String btn) {
        // typeName goes under login_register, the key that separates sign-in from registering in
        // this and the completion and validation builders.
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "register_dialog_btn");
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("login_register", typeName);
        map.put("btn_id", btn);
        return Collections.unmodifiableMap(map);
    }

    /** The check step's captcha was shown, or could not be. */
    public static Map<String, String> doCaptchaEvent(String mainType, String verifyType, String result, String failReason) {
        // This builder, checkResultEvent and captchaCallbackEvent store the same keys and differ
        // only in event_id, so a wrong builder choice is seen only in that field.
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "check_do_captcha");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    /** The check step's result. */
    public static Map<String, String> checkResultEvent(String mainType, String verifyType, String result, String failReason) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "check_result");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    /** The captcha's answer reached the check step. */
    public static Map<String, String> captchaCallbackEvent(String mainType, String verifyType, String result, String failReason) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "check_captcha_callback");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    /** The check step opened the account-upgrade page: its address and how it is opened. */
    public static Map<String, String> jumpOpUpdateH5Event(String mainType, String verifyType, String url, String urlType,
            String result, String failReason) {
        // Beyond the chain types, this event stores the page address under url and how it is
        // opened under url_type, before result_id and fail_reason.
        Map<String, String> map = new HashMap<>(9);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "check_jump_update_h5");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("url", url);
        map.put("url_type", urlType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    /** The completion step's web page: whether it is opened. */
    public static Map<String, String> buildCompletionH5OpenEvent(String mainType, String verifyType, String typeName, String open) {
        // open is stored as text under is_open, so a boolean has to be converted by the caller.
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "completion_h5_open");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("login_register", typeName);
        map.put("is_open", open);
        return Collections.unmodifiableMap(map);
    }

    /** The completion step's web page answered. */
    public static Map<String, String> buildCompletionH5ResultEvent(String mainType, String verifyType, String typeName,
            String result, String errorCode, String errorMsg) {
        // This event stores the same chain keys as buildCompletionH5OpenEvent, and replaces
        // is_open with result_id, error_code and error_msg.
        Map<String, String> map = new HashMap<>(9);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "completion_h5_result");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("login_register", typeName);
        map.put("result_id", result);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The background event valid_start stores the chain types with result_id and fail_reason; it
     * has no login_register key, unlike buildValidIdentityParams.
     */
    public static Map<String, String> buildValidStartParams(String mainType, String verifyType, String result, String failReason) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "valid_start");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> buildValidIdentityParams(String mainType, String verifyType, String typeName,
            String validType, String failReason) {
        // validType is stored under valid_type next to login_register, so one event records both
        // how the identity is checked and whether the chain signs in or registers.
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "valid_identity");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("login_register", typeName);
        map.put("valid_type", validType);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> buildWebValidParams(String mainType, String verifyType, String typeName,
            String result, String errorCode, String errorMsg) {
        // This event stores the same keys as buildCompletionH5ResultEvent, with event_id
        // web_valid_result.
        Map<String, String> map = new HashMap<>(9);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "web_valid_result");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("login_register", typeName);
        map.put("result_id", result);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * errorMsg comes before errorCode here, the reverse of buildConfigTraceMap, so swapped
     * arguments at a call site land under the wrong keys without any error.
     */
    public static Map<String, String> buildChainStartErrorMap(String mainType, String verifyType, String otherType,
            String errorMsg, String errorCode) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "chain_start_error");
        map.put("type", "error");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("other_type", otherType);
        map.put("error_msg", errorMsg);
        map.put("error_code", errorCode);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> buildNewRegisterMap(String mainType, String verifyType, String otherType,
            String result, String failReason) {
        // Unlike the neighbouring background builders, this one is a click event; otherType is
        // stored under other_type next to the chain types.
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "new_register_btn");
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("other_type", otherType);
        map.put("result_id", result);
        map.put("fail_reason", failReason);
        return Collections.unmodifiableMap(map);
    }

    /** A presenter of the sign-in chain starts or ends: the stage, the presenter and the special scene. */
    public static Map<String, String> presenterEvent(String stage, String presenter, String scene) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "chain_presenter");
        map.put("type", "background");
        map.put("stage", stage);
        map.put("presenter", presenter);
        map.put("scene", scene);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> failEvent(String mainType, String verifyType, String otherType,
            String presenter, String errorCode) {
        // The error event chain_presenter_fail stores only an error code and the failing
        // presenter, with no message key.
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "chain_presenter_fail");
        map.put("type", "error");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("other_type", otherType);
        map.put("presenter", presenter);
        map.put("error_code", errorCode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The smallest event here: the error second_login carries only its message beyond the three
     * fixed keys.
     */
    public static Map<String, String> messageMap(String message) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "second_login");
        map.put("type", "error");
        map.put("error_msg", message);
        return Collections.unmodifiableMap(map);
    }

    /** A request of the safe-verification protocols came back without a usable body. */
    public static Map<String, String> buildProtocolFailEvent(String url, String protocol) {
        Map<String, String> map = new HashMap<>(5);
        // It shares the safe_verification tag with VerifyStrategy's events, so protocol failures
        // group with the verification steps rather than with sign-in events.
        map.put("log_tag", "safe_verification");
        map.put("event_id", "protocol_fail");
        map.put("type", "network");
        map.put("url", url);
        map.put("protocol", protocol);
        return Collections.unmodifiableMap(map);
    }
}

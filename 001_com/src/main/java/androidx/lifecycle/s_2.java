package androidx.lifecycle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class s_2 {

    // Trace events of the account logout flow: each step reports its outcome (result "success" or
    // "fail"), the step's code and message, and the values it decided on.
    private static Map<String, String> logoutEvent(String eventId, String resultId, String code, String msg) {
        Map<String, String> map = new HashMap<>(12);
        map.put("log_tag", "logout");
        map.put("event_id", eventId);
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", code);
        map.put("error_msg", msg);
        return map;
    }

    /** A logout step started. */
    public static Map<String, String> q(String stepName) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "logout");
        map.put("event_id", "logout_step_start");
        map.put("type", "background");
        map.put("step_name", stepName);
        return Collections.unmodifiableMap(map);
    }

    /** A logout step ended. */
    public static Map<String, String> p(String stepName, String resultId, String code, String msg) {
        Map<String, String> map = logoutEvent("logout_step_end", resultId, code, msg);
        map.put("step_name", stepName);
        return Collections.unmodifiableMap(map);
    }

    /** The logout request; validateType is "ticket" or "token". */
    public static Map<String, String> R(String resultId, String code, String msg, String isProcessing, String validateType) {
        Map<String, String> map = logoutEvent("logout_api", resultId, code, msg);
        map.put("is_processing", isProcessing);
        map.put("validate_type", validateType);
        return Collections.unmodifiableMap(map);
    }

    /** The logout screen ended; haveTicket tells whether a logout ticket went back to the caller. */
    public static Map<String, String> r(String resultId, String code, String msg, String haveTicket) {
        Map<String, String> map = logoutEvent("logout_result", resultId, code, msg);
        map.put("have_ticket", haveTicket);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> S(String resultId, String code, String msg, String needBindPhone) {
        Map<String, String> map = logoutEvent("logout_bind_phone", resultId, code, msg);
        map.put("need_bind_phone", needBindPhone);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> U(String resultId, String code, String msg, String cloudShown, String cloudTipsState, String tipsShown) {
        Map<String, String> map = logoutEvent("logout_cloud_tips", resultId, code, msg);
        map.put("cloud_shown", cloudShown);
        map.put("cloud_tips_state", cloudTipsState);
        map.put("tips_shown", tipsShown);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> V(String resultId, String code, String msg, String passwordChecked, String url) {
        Map<String, String> map = logoutEvent("logout_complete_password", resultId, code, msg);
        map.put("password_checked", passwordChecked);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> W(String resultId, String code, String msg, String tokenEmpty, String needFinish) {
        Map<String, String> map = logoutEvent("logout_end", resultId, code, msg);
        map.put("token_empty", tokenEmpty);
        map.put("need_finish", needFinish);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> X(String resultId, String code, String msg, String findPhoneOpen, String reason, String validateInfo) {
        Map<String, String> map = logoutEvent("logout_find_phone", resultId, code, msg);
        map.put("find_phone_open", findPhoneOpen);
        map.put("reason", reason);
        map.put("validate_info", validateInfo);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> Y(String resultId, String code, String msg, String phoneNumber, String verified, String findPhone, String noPasswordRequired) {
        Map<String, String> map = logoutEvent("logout_init", resultId, code, msg);
        map.put("phone_number", phoneNumber);
        map.put("verified", verified);
        map.put("find_phone", findPhone);
        map.put("no_password_required", noPasswordRequired);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> Z(String resultId, String code, String msg) {
        return Collections.unmodifiableMap(logoutEvent("logout_invalid_token", resultId, code, msg));
    }

    /** The protect-status request: status "0" not protected, "1" protected, "2" quitting guardianship. */
    public static Map<String, String> O(String protectStatus, String resultId, String response, String errorMsg) {
        Map<String, String> map = logoutEvent("logout_protect_status_request", resultId, "", errorMsg);
        map.put("protect_status", protectStatus);
        map.put("response", response);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> a0(String resultId, String code, String msg, String protectFrozen) {
        Map<String, String> map = logoutEvent("logout_protect_status", resultId, code, msg);
        map.put("protect_frozen", protectFrozen);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> b0(String resultId, String code, String msg, String remindResult) {
        Map<String, String> map = logoutEvent("logout_remind", resultId, code, msg);
        map.put("remind_result", remindResult);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> c0(String resultId, String code, String msg, String phoneNumber, String passwordChecked) {
        Map<String, String> map = logoutEvent("logout_user_info", resultId, code, msg);
        map.put("phone_number", phoneNumber);
        map.put("password_checked", passwordChecked);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> d0(String resultId, String code, String msg, String verifyType, String verifying, String url) {
        Map<String, String> map = logoutEvent("logout_verify", resultId, code, msg);
        map.put("verify_type", verifyType);
        map.put("verifying", verifying);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }

    public static Map<String, String> e0(String resultId, String code, String msg, String extra) {
        Map<String, String> map = logoutEvent("logout_wallet", resultId, code, msg);
        map.put("extra", extra);
        return Collections.unmodifiableMap(map);
    }

    /** The verification page's answer. */
    public static Map<String, String> f0(String resultId, String code, String msg) {
        return Collections.unmodifiableMap(logoutEvent("logout_verify_result", resultId, code, msg));
    }

    /** The verification page opened. */
    public static Map<String, String> g0(String verifyType, String verifying, String url) {
        Map<String, String> map = logoutEvent("logout_verify_open", "", "", "");
        map.put("verify_type", verifyType);
        map.put("verifying", verifying);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }

    /** The complete-password page's answer. */
    public static Map<String, String> b(String resultId, String code, String msg) {
        return Collections.unmodifiableMap(logoutEvent("logout_complete_result", resultId, code, msg));
    }

    /** Whether the complete-password page is opened, and its address. */
    public static Map<String, String> c(String needComplete, String url) {
        Map<String, String> map = logoutEvent("logout_complete_open", "", "", "");
        map.put("need_complete", needComplete);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }

    /** The find-phone protection closed, or failed to close. */
    public static Map<String, String> o(String resultId, String code, String msg) {
        return Collections.unmodifiableMap(logoutEvent("logout_find_phone_close", resultId, code, msg));
    }

    /** The find-phone check: open is "true" or "false", reason tells why, type the close method. */
    public static Map<String, String> u(String findPhoneOpen, String reason, String type) {
        Map<String, String> map = logoutEvent("logout_find_phone_check", "", "", "");
        map.put("find_phone_open", findPhoneOpen);
        map.put("reason", reason);
        map.put("close_type", type);
        return Collections.unmodifiableMap(map);
    }

    /** A click in the logout cloud-data dialog: dialogType "1" when cloud data exists, click the button. */
    public static Map<String, String> m(String dialogType, String phoneNumber, String click) {
        Map<String, String> map = logoutEvent("logout_cloud_dialog_click", "", "", "");
        map.put("type", "click");
        map.put("dialog_type", dialogType);
        map.put("phone_number", phoneNumber);
        map.put("click", click);
        return Collections.unmodifiableMap(map);
    }

    /** A click in the logout wallet-card dialog: click "1" keep on device, "2" delete, "3" cancel. */
    public static Map<String, String> n(String fromId, String click) {
        return walletDialogClick("remove_nfc_dialog_clk", fromId, click);
    }

    /** A click in the logout go-to-wallet dialog: click "1" open the wallet, "2" ignore and continue. */
    public static Map<String, String> P(String fromId, String click) {
        return walletDialogClick("go_wallet_dialog_clk", fromId, click);
    }

    private static Map<String, String> walletDialogClick(String eventId, String fromId, String click) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", eventId);
        map.put("type", "click");
        map.put("from_id", fromId);
        map.put("click", click);
        return Collections.unmodifiableMap(map);
    }

    /** A family member's role was chosen in the role dialog: role "adult" or "kid", on page className. */
    public static Map<String, String> Q(String role, String className) {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "selectMemberRole");
        map.put("log_tag", "104");
        map.put("role", role);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /** A step of the token refresh dispatch: stepType names the path taken ("restore", "refresh", "login", "nopwd"). */
    public static Map<String, String> N(String stepType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "refresh_token_dispatch");
        map.put("type", "background");
        map.put("step", stepType);
        return Collections.unmodifiableMap(map);
    }

    /** The feedback entry was clicked; source tells which page it was opened from. */
    public static Map<String, String> t(String source) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "feedback");
        map.put("event_id", "feedback_entry_click");
        map.put("type", "click");
        map.put("source", source);
        return Collections.unmodifiableMap(map);
    }

    /** A sign-in or token result sent back to the caller: eventId names it, with the result's code and message. */
    public static Map<String, String> k(String eventId, String code, String msg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", eventId);
        map.put("type", "background");
        map.put("error_code", code);
        map.put("error_msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /** An app's auth request answered: eventId names it, with the caller's sdk version, the result, code and message. */
    public static Map<String, String> l(String eventId, String sdkVersion, String resultId, String code, String msg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", eventId);
        map.put("type", "background");
        map.put("sdk_version", sdkVersion);
        map.put("result_id", resultId);
        map.put("error_code", code);
        map.put("error_msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /** A click in the protected-account logout dialog: dialogType "1" apply, "2" resend, click the button. */
    public static Map<String, String> s(String fromId, String dialogType, String click) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_protect_dialog_clk");
        map.put("type", "click");
        map.put("from_id", fromId);
        map.put("dialog_type", dialogType);
        map.put("click", click);
        return Collections.unmodifiableMap(map);
    }

    /** A passkey registration on the authenticator ended, with its result, code and message. */
    public static Map<String, String> M(String resultId, String code, String msg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "passkey");
        map.put("event_id", "passkey_register_result");
        map.put("type", "sdk");
        map.put("result_id", resultId);
        map.put("error_code", code);
        map.put("error_msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /** The data encrypted with the biometric cipher, in Base64; null when the cipher fails. */
    public static String j(javax.crypto.Cipher cipher, String data) {
        try {
            return android.util.Base64.encodeToString(cipher.doFinal(data.getBytes()), android.util.Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    // the hidden text was blanked: the argument is passed through, nothing is decoded
    public static String i(String text, int key) {
        return text;
    }

    /** Where a downloaded package file is kept: its md5 as the file name, in a folder per package tag. */
    public static String z(String downloadDir, String tag, String md5) {
        return downloadDir + java.io.File.separator + tag + java.io.File.separator + md5 + ".apk";
    }
}

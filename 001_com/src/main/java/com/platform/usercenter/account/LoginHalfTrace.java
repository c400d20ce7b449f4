/*
 * Builds read-only maps of statistics fields for the events of the login_half flow. Every public
 * method passes one fixed method_id and its varargs to the private build step. That step creates a
 * fresh map each time with three fixed keys and then one valueN key per argument. No state is kept
 * between calls, so the methods can be called in any order and from any thread.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of login half: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class LoginHalfTrace {

    /**
     * The constructor is private, so the class is never instantiated and only the static methods
     * are used.
     */
    private LoginHalfTrace() {
    }

    /**
     * The varargs may be empty, which gives the three fixed keys only, and they may mix types
     * because each element is turned into text. A caller that wraps a single array cast to
     * Object[] spreads its elements over value0, value1 and so on, instead of getting one entry.
     */
    @NonNull
    public static Map<String, String> accountLoginBtn(Object... values) {
        return build("account_login_btn", values);
    }

    @NonNull
    public static Map<String, String> birthdayPreserve(Object... values) {
        return build("birthday_preserve", values);
    }

    @NonNull
    public static Map<String, String> cancelBtn(Object... values) {
        return build("cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> changeBind(Object... values) {
        return build("change_bind", values);
    }

    @NonNull
    public static Map<String, String> changeBindCancelBtn(Object... values) {
        return build("change_bind_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> changeBindReturnBtn(Object... values) {
        return build("change_bind_return_btn", values);
    }

    @NonNull
    public static Map<String, String> continueBindBtn(Object... values) {
        return build("continue_bind_btn", values);
    }

    @NonNull
    public static Map<String, String> gugeLogin(Object... values) {
        return build("guge_login", values);
    }

    @NonNull
    public static Map<String, String> handAccountBindThird(Object... values) {
        return build("hand_account_bind_third", values);
    }

    @NonNull
    public static Map<String, String> handAccountBindThirdNextBtn(Object... values) {
        return build("hand_account_bind_third_next_btn", values);
    }

    @NonNull
    public static Map<String, String> helpIcon(Object... values) {
        return build("help_icon", values);
    }

    @NonNull
    public static Map<String, String> koukouLogin(Object... values) {
        return build("koukou_login", values);
    }

    @NonNull
    public static Map<String, String> lianshuLogin(Object... values) {
        return build("lianshu_login", values);
    }

    @NonNull
    public static Map<String, String> lnLogin(Object... values) {
        return build("ln_login", values);
    }

    @NonNull
    public static Map<String, String> loginRegisterType(Object... values) {
        return build("login_register_type", values);
    }

    @NonNull
    public static Map<String, String> loginTip(Object... values) {
        return build("login_tip", values);
    }

    @NonNull
    public static Map<String, String> otherSimBtn(Object... values) {
        return build("other_sim_btn", values);
    }

    /**
     * The page and setPasswordSkipBtn ids also appear in LoginRegisterTrace and PowerOnLoginTrace.
     * Only the log_tag value, login_half here, tells those events apart.
     */
    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    /**
     * processEnd and processStart build two independent maps. Nothing here links a start to its
     * end, so a caller that wants them paired must pass a shared value in the same position to
     * both.
     */
    @NonNull
    public static Map<String, String> processEnd(Object... values) {
        return build("process_end", values);
    }

    @NonNull
    public static Map<String, String> processStart(Object... values) {
        return build("process_start", values);
    }

    @NonNull
    public static Map<String, String> selectSim(Object... values) {
        return build("select_sim", values);
    }

    @NonNull
    public static Map<String, String> selectSimReturnBtn(Object... values) {
        return build("select_sim_return_btn", values);
    }

    @NonNull
    public static Map<String, String> selfLoginBtn(Object... values) {
        return build("self_login_btn", values);
    }

    @NonNull
    public static Map<String, String> setPassword(Object... values) {
        return build("set_password", values);
    }

    @NonNull
    public static Map<String, String> setPasswordBirthdayBtn(Object... values) {
        return build("set_password_birthday_btn", values);
    }

    @NonNull
    public static Map<String, String> setPasswordNextBtn(Object... values) {
        return build("set_password_next_btn", values);
    }

    /**
     * The set_password_skip_btn id also exists in PowerOnLoginTrace, where it carries log_tag
     * power_on_login instead.
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(Object... values) {
        return build("set_password_skip_btn", values);
    }

    @NonNull
    public static Map<String, String> switchSim2Btn(Object... values) {
        return build("switch_sim2_btn", values);
    }

    @NonNull
    public static Map<String, String> thirdSelfBind(Object... values) {
        return build("third_self_bind", values);
    }

    @NonNull
    public static Map<String, String> thirdSelfBindBtn(Object... values) {
        return build("third_self_bind_btn", values);
    }

    @NonNull
    public static Map<String, String> thirdSelfBindCancelBtn(Object... values) {
        return build("third_self_bind_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> thirdSelfBindOtherAccountBtn(Object... values) {
        return build("third_self_bind_other_account_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyCode(Object... values) {
        return build("verify_code", values);
    }

    @NonNull
    public static Map<String, String> verifyCodeBtn(Object... values) {
        return build("verify_code_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyCodeCancelBtn(Object... values) {
        return build("verify_code_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyCodeLoginBtn(Object... values) {
        return build("verify_code_login_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyCodeNotReceiveBtn(Object... values) {
        return build("verify_code_not_receive_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyImage(Object... values) {
        return build("verify_image", values);
    }

    @NonNull
    public static Map<String, String> verifyImageCancelBtn(Object... values) {
        return build("verify_image_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> weixinLogin(Object... values) {
        return build("weixin_login", values);
    }

    /**
     * This is the only place the map contents are decided, and every public method above depends
     * on its key layout. Renaming a key here changes all forty-odd events at once.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        // A new HashMap is made on every call, so two returned maps never share state.
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        // The fixed keys go in before the loop. The value keys all start with "value", so they can
        // never overwrite method_id, event_id or log_tag.
        maps.put("log_tag", "login_half");
        // Values are numbered from zero in argument order. For verifyCode(200, "sms") this gives
        // value0 "200" and value1 "sms". Passing a null array instead of varargs makes
        // values.length throw a NullPointerException.
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns a null element into the text "null" and any other object into
            // its toString result. As a result, every value in the map is non-null.
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The map is wrapped as unmodifiable, so any caller that tries put or remove gets an
        // UnsupportedOperationException. To add fields, copy the map first.
        return Collections.unmodifiableMap(maps);
    }
}

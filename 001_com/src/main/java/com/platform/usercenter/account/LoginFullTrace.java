/*
 * Builds the statistics field maps for the login_full flow. The events cover account and password
 * login, verification codes, registration, password setup, account choice, third-party login and
 * change-bind. Every public method hands a fixed method_id and the caller's values to build. build
 * adds event_id "process" and log_tag "login_full", numbers the values value0, value1 and so on,
 * and returns a new read-only map on each call.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the login full flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class LoginFullTrace {

    /**
     * No instances are made; the class is used only through its static event builders.
     */
    private LoginFullTrace() {
    }

    /**
     * accountLogin and the account_login_* button events below share a method_id prefix, and
     * method_id is the only field that separates them.
     */
    @NonNull
    public static Map<String, String> accountLogin(Object... values) {
        return build("account_login", values);
    }

    @NonNull
    public static Map<String, String> accountLoginCancelBtn(Object... values) {
        return build("account_login_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> accountLoginDelPhoneBtn(Object... values) {
        return build("account_login_del_phone_btn", values);
    }

    @NonNull
    public static Map<String, String> accountLoginNextBtn(Object... values) {
        return build("account_login_next_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordLogin(Object... values) {
        return build("account_password_login", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginBtn(Object... values) {
        return build("account_password_login_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginForgetPasswordBtn(Object... values) {
        return build("account_password_login_forget_password_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginNewUserRegisterBtn(Object... values) {
        return build("account_password_login_new_user_register_btn", values);
    }

    /**
     * auto_login_result is built exactly like the button events: whatever result the caller passes
     * lands in value0 as text, so an Integer 0 becomes "0".
     */
    @NonNull
    public static Map<String, String> autoLoginResult(Object... values) {
        return build("auto_login_result", values);
    }

    @NonNull
    public static Map<String, String> birthdayPreserve(Object... values) {
        return build("birthday_preserve", values);
    }

    @NonNull
    public static Map<String, String> bottomLoginIcon(Object... values) {
        return build("bottom_login_icon", values);
    }

    /**
     * chooseAccountPage and chooseAccountPageBtn differ only in method_id, so a page view and a
     * click on it are told apart by that field alone.
     */
    @NonNull
    public static Map<String, String> chooseAccountPage(Object... values) {
        return build("choose_account_page", values);
    }

    @NonNull
    public static Map<String, String> chooseAccountPageBtn(Object... values) {
        return build("choose_account_page_btn", values);
    }

    @NonNull
    public static Map<String, String> closeBtn(Object... values) {
        return build("close_btn", values);
    }

    /**
     * Values are stored as text, so a country code passed as Integer 86 arrives as value0 "86",
     * not as a number.
     */
    @NonNull
    public static Map<String, String> countryCodeChange(Object... values) {
        return build("country_code_change", values);
    }

    @NonNull
    public static Map<String, String> firstLoginBtn(Object... values) {
        return build("first_login_btn", values);
    }

    @NonNull
    public static Map<String, String> helpIcon(Object... values) {
        return build("help_icon", values);
    }

    @NonNull
    public static Map<String, String> loginTip(Object... values) {
        return build("login_tip", values);
    }

    @NonNull
    public static Map<String, String> newUserRegisterBtn(Object... values) {
        return build("new_user_register_btn", values);
    }

    /**
     * The id string is the only link between a call and its event, so changing a literal here
     * moves that event to a different method_id.
     */
    @NonNull
    public static Map<String, String> notReceiveCodePageBtn(Object... values) {
        return build("not_receive_code_page_btn", values);
    }

    @NonNull
    public static Map<String, String> notReceiveVerifyBtn(Object... values) {
        return build("not_receive_verify_btn", values);
    }

    @NonNull
    public static Map<String, String> otherWayPage(Object... values) {
        return build("other_way_page", values);
    }

    @NonNull
    public static Map<String, String> otherWayPageBtn(Object... values) {
        return build("other_way_page_btn", values);
    }

    /**
     * page uses the same method_id as the page events of other flows; log_tag login_full keeps
     * them apart.
     */
    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> privacyBtn(Object... values) {
        return build("privacy_btn", values);
    }

    @NonNull
    public static Map<String, String> protocolBtn(Object... values) {
        return build("protocol_btn", values);
    }

    @NonNull
    public static Map<String, String> registerLoginBtn(Object... values) {
        return build("register_login_btn", values);
    }

    /**
     * savePswPage is a page event, yet it does not use the page id; its own method_id marks it.
     */
    @NonNull
    public static Map<String, String> savePswPage(Object... values) {
        return build("save_psw_page", values);
    }

    @NonNull
    public static Map<String, String> secondLoginBtn(Object... values) {
        return build("second_login_btn", values);
    }

    /**
     * selfRegister and its agree, cancel and select-phone events form one group through the
     * self_register prefix.
     */
    @NonNull
    public static Map<String, String> selfRegister(Object... values) {
        return build("self_register", values);
    }

    @NonNull
    public static Map<String, String> selfRegisterAgreeBtn(Object... values) {
        return build("self_register_agree_btn", values);
    }

    @NonNull
    public static Map<String, String> selfRegisterCancelBtn(Object... values) {
        return build("self_register_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> selfRegisterSelectPhone(Object... values) {
        return build("self_register_select_phone", values);
    }

    @NonNull
    public static Map<String, String> serviceBtn(Object... values) {
        return build("service_btn", values);
    }

    /**
     * The set_password event and its birthday, next and skip buttons share the set_password
     * prefix.
     */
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

    @NonNull
    public static Map<String, String> setPasswordSkipBtn(Object... values) {
        return build("set_password_skip_btn", values);
    }

    /**
     * toast takes the same varargs as every event here, so the caller must pass what was shown as
     * a value.
     */
    @NonNull
    public static Map<String, String> toast(Object... values) {
        return build("toast", values);
    }

    @NonNull
    public static Map<String, String> verifyCodeBtn(Object... values) {
        return build("verify_code_btn", values);
    }

    /**
     * verify_login and verify_login_cancel_btn pair a page with its cancel button, as
     * account_login does.
     */
    @NonNull
    public static Map<String, String> verifyLogin(Object... values) {
        return build("verify_login", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginCancelBtn(Object... values) {
        return build("verify_login_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> whatHt(Object... values) {
        return build("what_ht", values);
    }

    /**
     * These change_bind events are logged under log_tag login_full, unlike the ChangeBindTrace
     * events, which use log_tag change_bind.
     */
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

    /**
     * Each third-party login event gets a method_id of its own, and the caller's values, if any,
     * follow as value0 onward.
     */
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

    /**
     * Like every method here it adds no field of its own beyond method_id, so the type must come
     * in through the values.
     */
    @NonNull
    public static Map<String, String> loginRegisterType(Object... values) {
        return build("login_register_type", values);
    }

    @NonNull
    public static Map<String, String> weixinLogin(Object... values) {
        return build("weixin_login", values);
    }

    /**
     * Each call builds a fresh HashMap, so maps handed out earlier are never shared or changed.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "login_full");
        for (int i = 0; i < values.length; i++) {
            // A caller passing null for one value gets the text "null" for it, since
            // String.valueOf(Object) handles null.
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The read-only wrapper makes put or remove on the result throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(maps);
    }
}

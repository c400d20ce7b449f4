/*
 * Builds read-only statistics maps for the events of the power_on_login flow. Each public method
 * differs only in the method_id it passes to the private build step. That step creates a new map
 * with event_id process, log_tag power_on_login and the caller's values as value0, value1 and so
 * on. The class keeps no state, so the factories can be called in any order, and each call returns
 * its own map.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of power on login: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class PowerOnLoginTrace {

    /**
     * The constructor is private, so only the static factories are used.
     */
    private PowerOnLoginTrace() {
    }

    /**
     * All account_password_* ids share one prefix but are separate method_id values. Reports that
     * group by method_id treat each one as its own event.
     */
    @NonNull
    public static Map<String, String> accountPasswordForgetPasswordBtn(Object... values) {
        return build("account_password_forget_password_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginBtn(Object... values) {
        return build("account_password_login_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordPage(Object... values) {
        return build("account_password_page", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordReturnBtn(Object... values) {
        return build("account_password_return_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordSkipBtn(Object... values) {
        return build("account_password_skip_btn", values);
    }

    @NonNull
    public static Map<String, String> accountPasswordVerifyLoginBtn(Object... values) {
        return build("account_password_verify_login_btn", values);
    }

    /**
     * The shorter air_page id uses the same fixed keys as every other event here. Only method_id
     * differs.
     */
    @NonNull
    public static Map<String, String> airPage(Object... values) {
        return build("air_page", values);
    }

    /**
     * The double_self_login_* ids are distinct strings from the self_login_* ids further down.
     * Switching a caller between the two changes which event is counted.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginAccountPasswordBtn(Object... values) {
        return build("double_self_login_account_password_btn", values);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginLoginBtn(Object... values) {
        return build("double_self_login_login_btn", values);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginOtherBtn(Object... values) {
        return build("double_self_login_other_btn", values);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginPage(Object... values) {
        return build("double_self_login_page", values);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginReturnBtn(Object... values) {
        return build("double_self_login_return_btn", values);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginSkipBtn(Object... values) {
        return build("double_self_login_skip_btn", values);
    }

    /**
     * This factory takes any number of values. forgetPasswordPage() gives three entries, and
     * forgetPasswordPage("x") adds value0 "x".
     */
    @NonNull
    public static Map<String, String> forgetPasswordPage(Object... values) {
        return build("forget_password_page", values);
    }

    @NonNull
    public static Map<String, String> handVerifyAccountPasswordBtn(Object... values) {
        return build("hand_verify_account_password_btn", values);
    }

    @NonNull
    public static Map<String, String> handVerifyLoginBtn(Object... values) {
        return build("hand_verify_login_btn", values);
    }

    @NonNull
    public static Map<String, String> handVerifyPage(Object... values) {
        return build("hand_verify_page", values);
    }

    @NonNull
    public static Map<String, String> handVerifyReturnBtn(Object... values) {
        return build("hand_verify_return_btn", values);
    }

    @NonNull
    public static Map<String, String> handVerifySkipBtn(Object... values) {
        return build("hand_verify_skip_btn", values);
    }

    /**
     * Each login_success_* method builds its own map, and none of them reads or changes what an
     * earlier call returned.
     */
    @NonNull
    public static Map<String, String> loginSuccessContinueBtn(Object... values) {
        return build("login_success_continue_btn", values);
    }

    @NonNull
    public static Map<String, String> loginSuccessPage(Object... values) {
        return build("login_success_page", values);
    }

    @NonNull
    public static Map<String, String> loginSuccessReturnBtn(Object... values) {
        return build("login_success_return_btn", values);
    }

    @NonNull
    public static Map<String, String> loginSuccessSkipBtn(Object... values) {
        return build("login_success_skip_btn", values);
    }

    /**
     * The no_network_btn and no_network_page ids are two separate events. Sending one does not
     * imply the other.
     */
    @NonNull
    public static Map<String, String> noNetworkBtn(Object... values) {
        return build("no_network_btn", values);
    }

    @NonNull
    public static Map<String, String> noNetworkPage(Object... values) {
        return build("no_network_page", values);
    }

    @NonNull
    public static Map<String, String> selfLoginAccountPasswordBtn(Object... values) {
        return build("self_login_account_password_btn", values);
    }

    @NonNull
    public static Map<String, String> selfLoginLoginBtn(Object... values) {
        return build("self_login_login_btn", values);
    }

    @NonNull
    public static Map<String, String> selfLoginOtherBtn(Object... values) {
        return build("self_login_other_btn", values);
    }

    @NonNull
    public static Map<String, String> selfLoginPage(Object... values) {
        return build("self_login_page", values);
    }

    @NonNull
    public static Map<String, String> selfLoginReturnBtn(Object... values) {
        return build("self_login_return_btn", values);
    }

    @NonNull
    public static Map<String, String> selfLoginSkipBtn(Object... values) {
        return build("self_login_skip_btn", values);
    }

    /**
     * The set_password_* group here uses log_tag power_on_login. LoginHalfTrace has a
     * set_password_skip_btn id as well, so the tag is what separates them.
     */
    @NonNull
    public static Map<String, String> setPasswordContinueBtn(Object... values) {
        return build("set_password_continue_btn", values);
    }

    @NonNull
    public static Map<String, String> setPasswordPage(Object... values) {
        return build("set_password_page", values);
    }

    @NonNull
    public static Map<String, String> setPasswordReturnBtn(Object... values) {
        return build("set_password_return_btn", values);
    }

    @NonNull
    public static Map<String, String> setPasswordSkipBtn(Object... values) {
        return build("set_password_skip_btn", values);
    }

    /**
     * LoginHalfPrivacyTrace has a method with the same use_protocol_air_btn id. The two differ
     * only in log_tag: power_on_login here and login_half_privacy there.
     */
    @NonNull
    public static Map<String, String> useProtocolAirBtn(Object... values) {
        return build("use_protocol_air_btn", values);
    }

    /**
     * The verification_puzzle_* ids are separate from the verify_login_* ids below, even though
     * both groups refer to verification.
     */
    @NonNull
    public static Map<String, String> verificationPuzzleCancelBtn(Object... values) {
        return build("verification_puzzle_cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> verificationPuzzlePage(Object... values) {
        return build("verification_puzzle_page", values);
    }

    @NonNull
    public static Map<String, String> verificationPuzzleVerifyBtn(Object... values) {
        return build("verification_puzzle_verify_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginAccountPasswordBtn(Object... values) {
        return build("verify_login_account_password_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginChangeBtn(Object... values) {
        return build("verify_login_change_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginLoginBtn(Object... values) {
        return build("verify_login_login_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginPage(Object... values) {
        return build("verify_login_page", values);
    }

    /**
     * Like every factory here, this passes its arguments through unchanged, so their number and
     * order decide the value keys.
     */
    @NonNull
    public static Map<String, String> verifyLoginReacquireBtn(Object... values) {
        return build("verify_login_reacquire_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginReturnBtn(Object... values) {
        return build("verify_login_return_btn", values);
    }

    @NonNull
    public static Map<String, String> verifyLoginSkipBtn(Object... values) {
        return build("verify_login_skip_btn", values);
    }

    /**
     * Every public method above ends here, so any change to the key layout affects all events of
     * this flow at once.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        // Each call allocates a new map, so returned maps never share state.
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "power_on_login");
        // Keys are numbered from zero. For example, verifyLoginPage("a", 2) adds value0 "a" and
        // value1 "2", giving five entries in total.
        for (int i = 0; i < values.length; i++) {
            // String.valueOf stores a null element as "null", so no map value is ever null.
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The result is an unmodifiable view, and put or remove on it throws an
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(maps);
    }
}

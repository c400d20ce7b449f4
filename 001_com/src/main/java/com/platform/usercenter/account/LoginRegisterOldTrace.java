/*
 * Builds read-only statistics maps for the events of the login_register_old flow. Each public
 * method supplies one method_id, and the shared build step adds event_id process, log_tag
 * login_register_old and one valueN entry per argument, in argument order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the login register old flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class LoginRegisterOldTrace {

    /**
     * The constructor is private, so the class only exposes static factories.
     */
    private LoginRegisterOldTrace() {
    }

    @NonNull
    public static Map<String, String> chooseLoginPage(Object... values) {
        return build("choose_login_page", values);
    }

    @NonNull
    public static Map<String, String> goToRegister(Object... values) {
        return build("go_to_register", values);
    }

    @NonNull
    public static Map<String, String> mulChooseInit(Object... values) {
        return build("mul_choose_init", values);
    }

    @NonNull
    public static Map<String, String> mulChoosePage(Object... values) {
        return build("mul_choose_page", values);
    }

    /**
     * The one_key_login, one_key_register and one_key_start_login ids are separate events. Because
     * build keeps no state, nothing ties one to the next.
     */
    @NonNull
    public static Map<String, String> oneKeyLogin(Object... values) {
        return build("one_key_login", values);
    }

    @NonNull
    public static Map<String, String> oneKeyRegister(Object... values) {
        return build("one_key_register", values);
    }

    @NonNull
    public static Map<String, String> oneKeyStartLogin(Object... values) {
        return build("one_key_start_login", values);
    }

    /**
     * When called with no arguments, for example mulChoosePage(), the loop never runs and the map
     * holds exactly three entries. With two arguments it holds five entries, keyed up to value1.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "login_register_old");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The caller receives an unmodifiable view, so writing to the map throws an exception.
        return Collections.unmodifiableMap(maps);
    }
}

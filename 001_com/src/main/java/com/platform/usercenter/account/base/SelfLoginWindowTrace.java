/*
 * Builds the field maps for statistics events of the self login window flow. Each public factory
 * passes its own fixed method_id to build, which adds the shared event_id and log_tag and then the
 * caller's values in order. The class keeps no state, so calls need no order, and each call
 * returns a new map that callers cannot change.
 */
package com.platform.usercenter.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of self login window: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class SelfLoginWindowTrace {

    /**
     * Private, so the class is used only through its static factories.
     */
    private SelfLoginWindowTrace() {
    }

    @NonNull
    public static Map<String, String> autoLogin(Object... values) {
        return build("auto_login", values);
    }

    @NonNull
    public static Map<String, String> disappear(Object... values) {
        return build("disappear", values);
    }

    @NonNull
    public static Map<String, String> page(Object... values) {
        return build("page", values);
    }

    @NonNull
    public static Map<String, String> passwordLoginBtn(Object... values) {
        return build("password_login_btn", values);
    }

    @NonNull
    public static Map<String, String> selfLoginBtn(Object... values) {
        return build("self_login_btn", values);
    }

    @NonNull
    public static Map<String, String> toast(Object... values) {
        return build("toast", values);
    }

    /**
     * The three fixed keys go in first, and no value can replace them because value keys all start
     * with "value". For example, autoLogin("a", 3, null) gives value0 "a", value1 "3" and value2
     * "null", since String.valueOf turns null into that text. With no values, only the three fixed
     * keys remain. A put on the returned map throws UnsupportedOperationException.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "self_login_window");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

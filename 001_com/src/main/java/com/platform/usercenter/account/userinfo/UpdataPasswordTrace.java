/*
 * Five public methods each pass a fixed method_id and the caller's arguments to the private build,
 * which fills a new map with event_id "process", log_tag "updata_password" and value0, value1 and
 * so on in argument order. The result is read-only, and each call is independent of the others.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of updata password: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class UpdataPasswordTrace {

    /**
     * Private; the class holds only static methods.
     */
    private UpdataPasswordTrace() {
    }

    @NonNull
    public static Map<String, String> changePassword(Object... values) {
        return build("change_password", values);
    }

    @NonNull
    public static Map<String, String> changePasswordForgetBtn(Object... values) {
        return build("change_password_forget_btn", values);
    }

    @NonNull
    public static Map<String, String> savePasswordBtn(Object... values) {
        return build("save_password_btn", values);
    }

    @NonNull
    public static Map<String, String> selectLoginStatusDialog(Object... values) {
        return build("select_login_status_dialog", values);
    }

    @NonNull
    public static Map<String, String> selectLoginStatusDialogBtn(Object... values) {
        return build("select_login_status_dialog_btn", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "updata_password");
        for (int i = 0; i < values.length; i++) {
            // A call such as savePasswordBtn(1, "x") yields value0 "1" and value1 "x" besides the
            // three fixed keys.
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

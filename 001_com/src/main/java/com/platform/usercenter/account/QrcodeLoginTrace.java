package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the qrcode login flow: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class QrcodeLoginTrace {

    private QrcodeLoginTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn(Object... values) {
        return build("cancel_btn", values);
    }

    @NonNull
    public static Map<String, String> loginPage(Object... values) {
        return build("login_page", values);
    }

    @NonNull
    public static Map<String, String> refreshCode(Object... values) {
        return build("refresh_code", values);
    }

    @NonNull
    public static Map<String, String> scanLoginResult(Object... values) {
        return build("scan_login_result", values);
    }

    @NonNull
    public static Map<String, String> scanSuccessPage(Object... values) {
        return build("scan_success_page", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "qrcode_login");
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

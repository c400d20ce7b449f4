package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the guide that offers to install (restore) the account app.
 */
public class MyGuideInstallTrace {

    private MyGuideInstallTrace() {
    }

    /** The install button of the recovery dialog was clicked. */
    @NonNull
    public static Map<String, String> installBtn() {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "install_btn");
        map.put("log_tag", "my_guide_install");
        map.put("event_id", "install_btn");
        map.put("type", "click");
        return Collections.unmodifiableMap(map);
    }
}

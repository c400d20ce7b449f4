/*
 * Keeps a process-wide map from push type to executor class, with both methods synchronized on the
 * class.
 */
package com.platform.usercenter.push;

import java.util.HashMap;
import java.util.Map;

/** The push types and the executor class registered for each. */
public final class PushApiRegister {
    private static final Map<String, Class<? extends IPushExecutor>> EXECUTORS = new HashMap<>();

    private PushApiRegister() {
    }

    public static synchronized void registerApiExecutor(String type, Class<? extends IPushExecutor> executor) {
        // Registering a type again replaces its earlier class.
        EXECUTORS.put(type, executor);
    }

    public static synchronized Class<? extends IPushExecutor> getApiExecutor(String type) {
        // Gives null for an unregistered type.
        return EXECUTORS.get(type);
    }
}

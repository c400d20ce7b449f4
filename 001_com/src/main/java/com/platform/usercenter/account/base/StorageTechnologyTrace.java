/*
 * Builds the field maps for statistics events tagged "storage_technology", covering method ids
 * such as back_up, migrate, restore, clean and sql_exception. Every public factory passes only its
 * method_id to the shared build, which adds the fixed event_id and log_tag and numbers the
 * caller's values from value0. The class holds no fields, so the factories can be called in any
 * order and from any thread, and each returns its own map that cannot be changed.
 */
package com.platform.usercenter.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of storage technology: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class StorageTechnologyTrace {

    /**
     * Private constructor: the class is only a holder of static factories.
     */
    private StorageTechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> backUp(Object... values) {
        return build("back_up", values);
    }

    @NonNull
    public static Map<String, String> before420(Object... values) {
        return build("before420", values);
    }

    @NonNull
    public static Map<String, String> clean(Object... values) {
        return build("clean", values);
    }

    @NonNull
    public static Map<String, String> listenerObserver(Object... values) {
        return build("listener_observer", values);
    }

    @NonNull
    public static Map<String, String> migrate(Object... values) {
        return build("migrate", values);
    }

    @NonNull
    public static Map<String, String> priClean(Object... values) {
        return build("pri_clean", values);
    }

    @NonNull
    public static Map<String, String> restore(Object... values) {
        return build("restore", values);
    }

    @NonNull
    public static Map<String, String> sqlException(Object... values) {
        return build("sql_exception", values);
    }

    /**
     * Keys are fixed first, then the values follow by position. For example,
     * sqlException("insert", 2) gives method_id "sql_exception", value0 "insert" and value1 "2".
     * Since HashMap keeps no order, readers must pick values by key, not by iteration order.
     */
    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "storage_technology");
        // The index becomes part of the key, so value10 follows value9 with no padding, and each
        // argument keeps its own key.
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        return Collections.unmodifiableMap(maps);
    }
}

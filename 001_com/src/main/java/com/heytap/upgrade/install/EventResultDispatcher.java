/*
 * Holds the shared state for matching install results to callbacks: callbacks and silentCallbacks
 * keyed by string, results that arrived before their callback, and the next request id. All state
 * is per instance, while InstallEventReceiver keeps one shared instance and accesses these maps
 * and nextId under lock.
 */
package com.heytap.upgrade.install;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class EventResultDispatcher {
    public final Map<String, InstallResult> pendingResults;
    public final Object lock = new Object();
    public final Map<String, ResultCallback> callbacks = new HashMap();
    public final HashMap<String, ResultCallback> silentCallbacks = new HashMap<>();
    /**
     * requestCodeBase is static, so it is set before any instance is built and this initializer
     * can read it.
     */
    public int nextId = requestCodeBase + 1;
    /**
     * The range is -1000000 to -1. For example, nextInt returning 250000 gives -750000, and the
     * first id handed out is -749999.
     */
    public static final int requestCodeBase = new Random().nextInt(1000000) - 1000000;

    public class OutOfIdsException extends Exception {
    }

    public interface ResultCallback {
        void onResult(int status, int legacyStatus, String message, Intent intent);
    }

    /** Result that arrived before a callback was registered for its key. */
    public class InstallResult {
        public final Intent intent;
        public final int status;
        public final int legacyStatus;
        public final String message;

        public InstallResult(int status, int legacyStatus, String message, Intent intent) {
            this.status = status;
            this.legacyStatus = legacyStatus;
            this.message = message;
            this.intent = intent;
        }
    }

    public EventResultDispatcher() {
        this.pendingResults = new HashMap();
    }
}

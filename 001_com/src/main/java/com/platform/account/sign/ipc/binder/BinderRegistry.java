/*
 * Holds one process-wide registry whose public, mutable list of ExecutorProvider callbacks is
 * reached through Holder.instance.
 */
package com.platform.account.sign.ipc.binder;

import java.util.ArrayList;
import java.util.List;

import app.ipc.ExecutorProvider;

public final class BinderRegistry {
    /**
     * Callers change this list directly, and ArrayList does no synchronization of its own.
     */
    public final List<ExecutorProvider> callbacks =
            new ArrayList<>();

    private BinderRegistry() {

    }

    // Lazily created single instance
    public static class Holder {
        public static final BinderRegistry instance = new BinderRegistry();
    }

}

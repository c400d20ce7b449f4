// Stand-in for the vendor task-executor helper (library not served): one shared background executor.
package com.jalrovik.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {

    private static final TaskExecutors INSTANCE = new TaskExecutors();

    private final Executor executor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }

    public static TaskExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }
}

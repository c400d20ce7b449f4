package com.heytap.nearx.dynamicui.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The dynamic UI's shared background pool: one process-wide instance, its threads named
 * "rapid-N" and daemon, so they never keep the process alive.
 */
public final class RapidThreadPool {

    private static final RapidThreadPool INSTANCE = new RapidThreadPool();

    private final ExecutorService executor;

    private RapidThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "rapid-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static RapidThreadPool get() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

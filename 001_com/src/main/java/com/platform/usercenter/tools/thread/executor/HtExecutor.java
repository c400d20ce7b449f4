/*
 * Creates a single-thread executor that runs tasks in submission order on a daemon thread named
 * ht-single. Because the thread is a daemon, it does not keep the JVM alive.
 */
package com.platform.usercenter.tools.thread.executor;

import java.util.concurrent.ExecutorService;

/**
 * Executors of the components' start-up work.
 */
public class HtExecutor {

    public static ExecutorService newSingleExecutor() {
        return java.util.concurrent.Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "ht-single");
            thread.setDaemon(true);
            return thread;
        });
    }
}

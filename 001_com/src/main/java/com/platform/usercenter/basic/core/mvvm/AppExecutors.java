/*
 * Process-wide set of executors: one thread for disk work, a pool of three for network, a growing
 * pool for other background work, and one that runs tasks on the Android main thread.
 * BaseNetworkBound saves on the disk executor and hops back through the main-thread one.
 */
package com.platform.usercenter.basic.core.mvvm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AppExecutors sInstance;

    private final ExecutorService diskIO;
    private final ExecutorService networkIO;
    private final ExecutorService background;
    private final Executor mainThread;

    private AppExecutors() {
        // A single thread runs disk tasks one after another, in the order they were submitted.
        diskIO = Executors.newSingleThreadExecutor();
        networkIO = Executors.newFixedThreadPool(3);
        background = Executors.newCachedThreadPool();
        mainThread = new MainThreadExecutor();
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService diskIO() {
        return diskIO;
    }

    public ExecutorService networkIO() {
        return networkIO;
    }

    /**
     * networkIO, network and networkExecutor all return the same three-thread pool.
     */
    public ExecutorService network() {
        return networkIO;
    }

    public ExecutorService networkExecutor() {
        return networkIO;
    }

    public ExecutorService backgroundExecutor() {
        return background;
    }

    public Executor mainThread() {
        return mainThread;
    }

    /**
     * Returns the same executor as mainThread.
     */
    public Executor getMainThreadExecutor() {
        return mainThread;
    }

    /**
     * Posts each task to a Handler on the main looper, so the task runs later on the main thread
     * and never inline, even when execute is called from the main thread.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}

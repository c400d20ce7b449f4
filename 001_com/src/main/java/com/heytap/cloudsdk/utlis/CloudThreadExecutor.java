/*
 * A single process-wide instance, created lazily through a holder class, runs background work on a
 * fixed pool of four threads. It also sends work to the main thread. runOnMainThread runs the task
 * inline when already on the main thread; otherwise it posts the task through a main-looper
 * Handler. That Handler is created on first need under double-checked locking.
 */
package com.heytap.cloudsdk.utlis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CloudThreadExecutor {

    /**
     * A fixed pool keeps four threads, and extra tasks wait in its unbounded queue.
     */
    private volatile ExecutorService mExecutorService = Executors.newFixedThreadPool(4);

    private static volatile Handler sMainHandler;

    private static void initMainHandler() {
        // Double-checked locking creates the Handler only once; volatile makes the finished
        // Handler visible to other threads.
        if (sMainHandler == null) {
            synchronized (CloudThreadExecutor.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    public static CloudThreadExecutor getInstance() {
        return ThreadExecutorHolder.threadExecutor;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (null == runnable) {
            return;
        }
        if (isMainThread()) {
            // Runs synchronously on the caller's stack when already on the main thread, so the
            // task completes before this method returns.
            runnable.run();
        } else {
            initMainHandler();
            sMainHandler.post(runnable);
        }
    }

    public void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        // Unlike execute, submit captures a task's exception in the returned Future instead of
        // throwing it on the pool thread.
        return mExecutorService.submit(runnable);
    }

    static class ThreadExecutorHolder {

        public static CloudThreadExecutor threadExecutor = new CloudThreadExecutor();

    }

    private CloudThreadExecutor() {
    }

}

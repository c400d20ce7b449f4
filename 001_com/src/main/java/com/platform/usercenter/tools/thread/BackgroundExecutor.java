/*
 * Gives three places to run work: an unbounded cached thread pool, the main looper, and one lazily
 * started background HandlerThread. The pool runs tasks in parallel. The work handler runs posted
 * tasks one at a time, in post order, on its single thread. The main-thread helpers either run a
 * task inline or post it, depending on the calling thread.
 */
package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    /**
     * A cached pool creates threads on demand with no upper limit and reuses idle ones, so a burst
     * of tasks can create many threads.
     */
    private static final ExecutorService WORK_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static HandlerThread sWorkThread;
    private static Handler sWorkHandler;

    public static ExecutorService getWorkExecutor() {
        return WORK_EXECUTOR;
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORK_EXECUTOR.execute(runnable);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * When already on the main thread the task runs at once and finishes before this returns;
     * otherwise it is queued.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * This always posts, even from the main thread, so the delay applies.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeOnUiThread(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    /**
     * Synchronized so that racing first callers start only one HandlerThread; nothing here quits
     * it, so it lives as long as the process.
     */
    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            sWorkThread = new HandlerThread("uc-work-handler");
            sWorkThread.start();
            sWorkHandler = new Handler(sWorkThread.getLooper());
        }
        return sWorkHandler;
    }

    public static Looper getWorkLooper() {
        return getWorkHandler().getLooper();
    }

    public static void runOnWorkHandler(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    public static void runOnWorkHandlerDelay(Runnable runnable, long delayMillis) {
        getWorkHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeOnWorkHandler(Runnable runnable) {
        // Removing also goes through getWorkHandler, so it can start the thread when none exists
        // yet.
        getWorkHandler().removeCallbacks(runnable);
    }
}

/*
 * A lazily created singleton that hands out three executors. Two are fixed pools of three threads
 * each, one for network work and one for background work. The third posts to the main looper. Both
 * pools are created together with the instance.
 */
package com.platform.account.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account code's threads: network, background and the main thread.
 */
public class AccountAppExecutors {

    /**
     * volatile makes a thread that sees the instance outside the lock also see it fully built.
     */
    private static volatile AccountAppExecutors sInstance;

    private final ExecutorService networkThread = Executors.newFixedThreadPool(3);

    private final ExecutorService backgroundThread = Executors.newFixedThreadPool(3);

    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Always posts, so the command runs later on the main thread, even when execute is
            // called from it.
            handler.post(command);
        }
    };

    /**
     * The first check skips the lock once the instance exists. The second stops two threads that
     * both saw null from building two instances.
     */
    public static AccountAppExecutors get() {
        if (sInstance == null) {
            synchronized (AccountAppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AccountAppExecutors();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService networkThread() {
        return networkThread;
    }

    public ExecutorService backgroundThread() {
        return backgroundThread;
    }

    public Executor mainThread() {
        return mainThread;
    }
}

/*
 * Holds a shared thread pool for background work and an executor that runs tasks on the Android
 * main thread. Pool sizes are derived from the processor count once, when the class loads.
 */
package app.upgrade.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static TaskExecutor instance;
    public static final int corePoolSize;
    public static final int maximumPoolSize;
    public final ExecutorService executorService;
    public final Executor mainExecutor;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // For example, 4 processors give 5 core and 9 maximum threads.
        corePoolSize = availableProcessors + 1;
        maximumPoolSize = availableProcessors * 2 + 1;
    }

    /**
     * The queue is unbounded, so waiting tasks queue up instead of adding threads beyond the core
     * count; idle threads, core ones included, end after one second.
     */
    public TaskExecutor() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
            maximumPoolSize,
            1,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executorService = threadPoolExecutor;
        this.mainExecutor = new MainThreadExecutor();
    }

    public static class MainThreadExecutor implements Executor {

        @Override
        public void execute(Runnable command) {
            // Creates a main-looper handler on each call; the command runs later on the main
            // thread, not inline.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}

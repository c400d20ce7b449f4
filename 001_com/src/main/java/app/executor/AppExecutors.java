/*
 * Builds one process-wide set of executors: cached pools for background and network work, a
 * single-thread pool for disk work, an executor that posts to the main looper, and a dedicated
 * HandlerThread with its own Handler. The only instance is created when Holder is first accessed,
 * because the JVM initialises that nested class lazily. Every alias field points at one of these
 * objects, so all names share the same threads.
 */
package app.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    public Handler handler;
    public HandlerThread handlerThread;
    public ExecutorService backgroundExecutor;

    public ExecutorService networkExecutor;

    public ExecutorService diskExecutor;

    public MainThreadExecutor mainThreadExecutor;
    public ExecutorService diskIO;
    public ExecutorService networkIO;
    public MainThreadExecutor mainThread;
    public ExecutorService executor;
    public ExecutorService executorService;
    public ExecutorService ioExecutor;

    private AppExecutors() {
        // Cached pools create threads on demand and reuse idle ones, so the number of background
        // or network threads has no fixed cap.
        backgroundExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("background"));
        networkExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("network"));
        mainThreadExecutor = new MainThreadExecutor();
        // A single worker runs disk tasks one at a time, in the order they were submitted.
        diskExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("single"));
        diskIO = diskExecutor;
        networkIO = networkExecutor;
        mainThread = mainThreadExecutor;
        executor = backgroundExecutor;
        executorService = backgroundExecutor;
        ioExecutor = networkExecutor;
        handlerThread = new HandlerThread("AccountAppExecutors");
        // The thread must be started before its looper is requested, because
        // HandlerThread.getLooper returns null for a thread that is not alive.
        handlerThread.start();
        handler = new Handler(getHandlerLooper());
    }

    /**
     * getLooper blocks until the handler thread has prepared its looper.
     */
    public Looper getHandlerLooper() {
        return handlerThread.getLooper();
    }

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * This counter is shared by every factory, so each pool gets its own number: construction
         * order gives background 1, network 2 and single 3, which yields thread names like
         * Ac-1-background-thread-1.
         */
        public static final AtomicInteger threadPoolCount = new AtomicInteger(1);
        //线程名字前缀
        public final String namePrefix;
        //线程编号
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String name) {
            namePrefix = "Ac-" + threadPoolCount.getAndIncrement() + "-" + name + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    public class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Commands run on the main thread in the order they were posted.
            handler.post(command);
        }
    }

    public ExecutorService backgroundExecutor() {
        return backgroundExecutor;
    }

    public ExecutorService networkExecutor() {
        return networkExecutor;
    }

    public ExecutorService network() {
        return networkExecutor;
    }

    public MainThreadExecutor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public MainThreadExecutor mainThread() {
        return mainThread;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * The instance is created the first time Holder.instance is read. Class initialisation makes
     * that creation happen exactly once.
     */
    public static class Holder {
        public static AppExecutors instance = new AppExecutors();
    }
}

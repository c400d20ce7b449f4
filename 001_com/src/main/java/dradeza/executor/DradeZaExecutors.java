/*
 * Lazily creates one shared executor holder and hands the same instance to every caller. Its pool
 * keeps no core threads and hands each task straight to a thread through a synchronous queue. It
 * grows without a set bound and retires threads idle for sixty seconds. Threads are named with a
 * counter starting at one.
 */
package dradeza.executor;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供共享线程池的单例
 */
public class DradeZaExecutors {

    public String version = null;
    public ExecutorService executor;

    public static DradeZaExecutors instance = null;


    public DradeZaExecutors() {
        version = "1.1.2";
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory());
        mInitialized = true;
    }


    public boolean mInitialized = false;


    /**
     * 获取单例
     */
    public static synchronized DradeZaExecutors getInstance(Context context) {
        // The method is synchronized, so concurrent first calls still create only one instance and
        // one pool.
        if (instance == null) {
            instance = new DradeZaExecutors();
        }
        return instance;
    }

    public static class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger counter = new AtomicInteger(1);
        public ThreadFactory defaultFactory;

        public NamedThreadFactory() {
            defaultFactory = Executors.defaultThreadFactory();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = defaultFactory.newThread(runnable);
            // getAndIncrement gives each thread a distinct suffix, 1, 2, 3 and so on, even when
            // threads are created concurrently.
            t.setName("dradeza_pl-thd-" + counter.getAndIncrement());
            return t;
        }
    }
}

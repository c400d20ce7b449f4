/*
 * Holds one shared fixed pool of four threads. The pool is created on first access to
 * SingletonHolder.instance, because the nested holder class is initialised only then.
 */
package cloudutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    public volatile ExecutorService executor;

    private ExecutorManager() {
        this.executor = Executors.newFixedThreadPool(4);
    }

    public static class SingletonHolder {
        public static ExecutorManager instance = new ExecutorManager();
    }
}

/*
 * Holds one process-wide executor with a fixed pool of two threads.
 */
package app.feedback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPools {

    public static final ExecutorService threadPool = Executors.newFixedThreadPool(2);
}

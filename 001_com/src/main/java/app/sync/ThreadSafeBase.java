/*
 * Abstract generic base whose only constructor creates a ThreadLocal and a fair ReentrantLock.
 */
package app.sync;

import java.util.concurrent.locks.ReentrantLock;

public abstract class ThreadSafeBase<T> {

    public ThreadSafeBase() {
        new ThreadLocal<>();
        new ReentrantLock(true);
    }

}

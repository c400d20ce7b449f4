package com.heytap.nearx.track.internal.common.queuetask;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted tasks one at a time on a background thread. A task counts as running until it
 * calls {@link TaskRunnable#endTask$statistics_cnwxRelease()}, which may happen later from a
 * callback; only then does the next task start.
 */
public class QueueTask {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LinkedList<TaskRunnable> tasks = new LinkedList<>();
    private boolean running;

    /** A queued task; it must call endTask$statistics_cnwxRelease() on every path when done. */
    public abstract static class TaskRunnable implements Runnable {
        QueueTask queue;

        public void endTask$statistics_cnwxRelease() {
            if (queue != null) {
                queue.next();
            }
        }
    }

    public void post(TaskRunnable task) {
        task.queue = this;
        synchronized (tasks) {
            tasks.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        runNext();
    }

    private void next() {
        synchronized (tasks) {
            if (tasks.isEmpty()) {
                running = false;
                return;
            }
        }
        runNext();
    }

    private void runNext() {
        TaskRunnable task;
        synchronized (tasks) {
            task = tasks.poll();
            if (task == null) {
                running = false;
                return;
            }
        }
        executor.execute(task);
    }
}

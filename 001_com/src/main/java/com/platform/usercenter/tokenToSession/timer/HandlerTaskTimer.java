/*
 * Keeps one pending Task per tag in a map and posts it to a main-looper Handler at an uptime
 * deadline. Builder collects the tag, delay and action, and start() registers the task, cancelling
 * any earlier task with the same tag. pause removes the posted callback and stores the time left,
 * and resume posts the task again with that time. A Task removes itself from the map before it
 * runs its action, so pause and resume on a tag whose task has finished do nothing.
 */
package com.platform.usercenter.tokenToSession.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs tagged delayed tasks on the main thread. A task can be paused (its countdown stops) and
 * resumed (it runs after the time that was left). A new task replaces a running one of the same tag.
 */
public final class HandlerTaskTimer {

    private static final String TAG = "HandlerTaskTimer";
    private static final HandlerTaskTimer INSTANCE = new HandlerTaskTimer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new HashMap<>();

    private HandlerTaskTimer() {
    }

    public static HandlerTaskTimer getInstance() {
        return INSTANCE;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    /**
     * Example: a task due at uptime 10000 and paused at 9400 keeps 600 ms; a task already past its
     * deadline keeps 0.
     */
    public synchronized void pause(String tag) {
        Task task = tasks.get(tag);
        if (task == null || task.paused) {
            return;
        }
        handler.removeCallbacks(task);
        task.remaining = Math.max(0, task.dueAt - SystemClock.uptimeMillis());
        task.paused = true;
    }

    public synchronized void resume(String tag) {
        Task task = tasks.get(tag);
        if (task == null || !task.paused) {
            return;
        }
        // The task is posted again relative to now, so it fires remaining ms after the resume;
        // delayMillis is not used again.
        task.paused = false;
        task.schedule(task.remaining);
    }

    /**
     * Only the older task's callback is removed; for example, starting tag "a" twice runs only the
     * second action.
     */
    private synchronized void start(Task task) {
        Task old = tasks.put(task.tag, task);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        task.schedule(task.delayMillis);
    }

    /**
     * Removes the entry only if it is still this task, and not a newer one started under the same
     * tag.
     */
    private synchronized void finished(Task task) {
        if (tasks.get(task.tag) == task) {
            tasks.remove(task.tag);
        }
    }

    public final class Builder {
        /**
         * The default is an empty tag, so builders that never call tag() share one slot and
         * replace each other.
         */
        private String tag = "";
        private long delayMillis;
        private Action action;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder initialDelay(long delay, TimeUnit unit) {
            this.delayMillis = unit.toMillis(delay);
            return this;
        }

        /** The task runs once, after the initial delay. */
        public Builder delayExecute() {
            // Changes nothing, because every task already runs once.
            return this;
        }

        public Builder accept(Action action) {
            this.action = action;
            return this;
        }

        public void start() {
            HandlerTaskTimer.this.start(new Task(tag, delayMillis, action));
        }
    }

    private final class Task implements Runnable {
        final String tag;
        final long delayMillis;
        final Action action;
        long dueAt;
        long remaining;
        boolean paused;

        Task(String tag, long delayMillis, Action action) {
            this.tag = tag;
            this.delayMillis = delayMillis;
            this.action = action;
        }

        void schedule(long delay) {
            dueAt = SystemClock.uptimeMillis() + delay;
            handler.postAtTime(this, dueAt);
        }

        @Override
        public void run() {
            // The entry is dropped first, so an action that starts a new task with the same tag
            // does not see it removed afterwards.
            finished(this);
            if (action == null) {
                return;
            }
            try {
                action.run();
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }
}

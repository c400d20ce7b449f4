/*
 * Keeps one process-wide list of open activities, each held at most once. Callers add and remove
 * screens, and finishAll or finishActivity closes them; every method locks the shared instance.
 */
package com.ixlalor.account.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screens that are open, so that a finished flow can close them together.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean isEmpty() {
        return activities.isEmpty();
    }

    public synchronized void finishAll() {
        // Walks a copy, then clears the list at the end whether or not each screen had already
        // been finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Finishes every open screen of the given class.
     */
    public synchronized void finishActivity(Class<? extends Activity> cls) {
        // The copy lets entries be removed inside the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class only, so subclasses of cls stay open.
            if (cls.equals(activity.getClass())) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}

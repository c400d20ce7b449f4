/*
 * Keeps one process-wide list of weak activity references. Each attach call first drops entries
 * that are cleared, finishing or the same activity, then appends the given one, so an activity
 * appears at most once.
 */
package com.jalrovik.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that attached themselves (weakly, so finished screens go away), newest last.
 */
public class ActivityHelper {

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            // Removing an earlier copy of the same activity makes re-attaching move it to the end:
            // with [A, B], attach(A) leaves [B, A].
            if (item == null || item == activity || item.isFinishing()) {
                iterator.remove();
            }
        }
        mActivities.add(new WeakReference<>(activity));
    }
}

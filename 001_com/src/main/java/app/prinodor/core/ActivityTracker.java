/*
 * Keeps a stack of weak references to activities in creation order, pushing on onActivityCreated
 * and removing the newest matching entry on onActivityDestroyed; all other lifecycle events are
 * ignored. Both updates lock the tracker instance, so a reader of activityRefs that holds the same
 * lock sees a consistent stack.
 */
package app.prinodor.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityTracker {
    /**
     * The top holds the most recently created activity still tracked; weak references do not keep
     * tracked activities from being garbage collected.
     */
    public final Stack<WeakReference<Activity>> activityRefs = new Stack<>();
    /**
     * Takes effect only once registered with the Application through
     * registerActivityLifecycleCallbacks.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityTracker.this) {
                if (activity != null) {
                    activityRefs.push(new WeakReference<>(activity));
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityTracker.this) {
                if (activity != null) {
                    // Drop the most recent entry that refers to this activity.
                    for (int i = activityRefs.size() - 1; i >= 0; --i) {
                        // An exception from one entry is swallowed and the scan moves on to the
                        // next lower index.
                        try {
                            WeakReference<Activity> activityRef = activityRefs.get(i);
                            Activity trackedActivity = null;
                            if (activityRef != null) {
                                trackedActivity = activityRef.get();
                            }
                            // Matching is by identity. With two live instances of one class, only
                            // the destroyed one is dropped. Entries whose activity was already
                            // collected never match, so they stay in the stack.
                            if (trackedActivity != null && trackedActivity == activity) {
                                activityRefs.remove(i);
                                break;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    };
}

/*
 * Tracks created activities on a stack of weak references, pushing each one when it is created and
 * removing its entry when it is destroyed. Both callbacks lock the tracker instance, so pushes and
 * removals never interleave, and the other lifecycle callbacks do nothing. Weak references let a
 * destroyed activity be collected even if its entry lingers.
 */
package prinodor.chain;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityTracker {
    /**
     * The newest activity is on top, and entries may hold cleared references once an activity has
     * been collected.
     */
    public final Stack<WeakReference<Activity>> activityStack = new Stack<>();
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            synchronized (ActivityTracker.this) {
                if (activity != null) {
                    ActivityTracker.this.activityStack.push(new WeakReference(activity));
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityTracker.this) {
                if (activity == null) {
                    return;
                }
                // Remove the topmost entry that refers to this activity.
                int size = ActivityTracker.this.activityStack.size();
                // Walks from the top down: with three entries it checks 2, 1 and 0, then returns
                // when the index reaches -1 without a match.
                while (true) {
                    int i = size - 1;
                    if (i >= 0) {
                        try {
                            WeakReference weakReference = (WeakReference) ActivityTracker.this.activityStack.get(i);
                            if (weakReference != null) {
                                Activity activity2 = (Activity) weakReference.get();
                                // Identity comparison, so only the exact instance matches, and if
                                // it was pushed twice only the upper entry is removed.
                                if (activity2 != null && activity2 == activity) {
                                    ActivityTracker.this.activityStack.remove(i);
                                    break;
                                }
                            }
                            size = i;
                        } catch (Exception e) {
                            size = i;
                        }
                    } else {
                        return;
                    }
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }
    };
}

/*
 * Static helpers that track activities by task id and report how an activity was started. taskRefs
 * maps a task id to weak references of its activities. removeActivity and removeFromList prune
 * that map, and finishAllTasks finishes the referenced activities for each task id keyed in
 * taskActivities, then clears taskActivities. currentActivityRef backs getTopActivity. Other
 * helpers read the caller's component or package, dump intent extras, and resolve a router path to
 * its destination class.
 */
package activitymgr;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import account.nearlog.LogUtil2;
import router.core.Router;
import com.alibaba.android.arouter.core.LogisticsCenter;

public class ActivityHelper {
    /**
     * Keyed by Activity.getTaskId(); each list holds references to that task's activities, and
     * removeActivity drops a key once its list becomes empty.
     */
    public static final SparseArray<List<Reference<Activity>>> taskRefs = new SparseArray<>();
    /**
     * Only its keys are read, by finishAllTasks, which uses them to pick the taskRefs lists to
     * finish before clearing this map.
     */
    public static SparseArray<List<Activity>> taskActivities = new SparseArray<>();
    public static final SparseArray<List<Reference<Activity>>> pendingRefs = new SparseArray<>();

    /**
     * These start as empty weak references so get() returns null before any activity is recorded.
     */
    public static WeakReference<Activity> currentActivityRef = new WeakReference<>(null);
    public static WeakReference<Activity> previousActivityRef = new WeakReference<>(null);

    /**
     * Returns the caller as a short component string, or empty when activity is null or
     * getCallingActivity gives null, which Android does when the activity was not started for a
     * result.
     */
    public static String getCallingActivityName(@Nullable Activity activity) {
        if (activity == null) {
            return "";
        }

        ComponentName callingComponent = activity.getCallingActivity();
        if (callingComponent != null) {
            return callingComponent.flattenToShortString();
        }
        return "";
    }

    /**
     * 获取调用Activity的应用包名
     */
    @Nullable
    public static String getCallingPackageName(@Nullable Activity activity) {
        if (activity == null) {
            return "";
        }

        // The mReferrer field is read first, and if that read succeeds its value is returned as
        // is; the fallback below runs only when the field is absent or inaccessible.
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (NoSuchFieldException e) {
            LogUtil2.logExceptionTagged("ActivityManager", e);
        } catch (IllegalAccessException e) {
            LogUtil2.logExceptionTagged("ActivityManager", e);
        }

        String startPkg = null;
        // The fallback tries getCallingPackage, then the referrer URI's authority; any throwable
        // is logged and the result becomes empty.
        try {
            startPkg = activity.getCallingPackage();
            if (startPkg == null) {
                startPkg = activity.getReferrer().getAuthority();
            }
        } catch (Throwable t) {
            LogUtil2.logWarningTagged("ActivityManager", "getCallingPkg fail: " + t);
        }

        return startPkg != null ? startPkg : "";
    }

    /**
     * Returns empty for no extras or an empty bundle, otherwise the Bundle's own toString.
     */
    public static String extrasToString(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || bundle.isEmpty()) {
            return "";
        }
        return bundle.toString();
    }

    //获取当前记录的Activity
    @Nullable
    public static Activity getTopActivity() {
        // Returns null when the reference field is null or its activity has been collected.
        if (currentActivityRef == null) {
            return null;
        }
        return currentActivityRef.get();
    }

    //通过路由路径获取Activity的Class类
    @Nullable
    public static Class<?> getActivityClassByPath(@Nullable String targetPath) {
        // Null or empty paths are logged and give null without touching the router.
        if (TextUtils.isEmpty(targetPath)) {
            LogUtil2.logInfoTagged("ActivityManager", "getTargetActivityClassFromARouterPath target path is isEmpty");
            return null;
        }
        Postcard postcard = Router.getInstance().buildPostcard(targetPath);
        // completion fills in the route details, so getDestination is read only after it.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    public static boolean hasPendingRefs() {
        // Counts task keys, not entries, so a key holding an empty list still counts as pending.
        return pendingRefs.size() > 0;
    }

    public static void removeActivity(@NonNull Activity activity) {
        // Holds the taskRefs lock while pruning the task's list and possibly removing its key.
        synchronized (taskRefs) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> refList = taskRefs.get(taskId);
            if (refList != null) {
                removeFromList(refList, activity);
                LogUtil2.logVerbose("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + refList.size());
                // Dropping empty lists keeps a task id present only while it still has tracked
                // references.
                if (refList.size() == 0) {
                    taskRefs.remove(taskId);
                }
            }
        }
    }

    public static void finishAllTasks() {
        // Walks taskActivities keys but finishes entries from taskRefs under the same id; a null
        // or cleared reference is skipped and stays in the list, while each finished one is
        // removed.
        for (int i = 0; i < taskActivities.size(); ++i) {
            int key = taskActivities.keyAt(i);
            List<Reference<Activity>> refList = taskRefs.get(key);
            if (refList != null) {
                Iterator<Reference<Activity>> iterator = refList.iterator();
                while (iterator.hasNext()) {
                    Reference<Activity> activityRef = iterator.next();
                    if (activityRef == null || activityRef.get() == null) {
                        continue;
                    }
                    activityRef.get().finishAndRemoveTask();
                    iterator.remove();
                }
            }
        }
        // Only taskActivities is cleared here; taskRefs keeps any entries skipped above.
        taskActivities.clear();
    }

    /**
     * 从列表中移除当前Activity
     */
    public static void removeFromList(@NonNull List<Reference<Activity>> refList, @NonNull Activity target) {
        // Scans the whole list, so every matching entry is removed, not only the first.
        Iterator<Reference<Activity>> iterator = refList.iterator();
        while (iterator.hasNext()) {
            Reference<Activity> ref = iterator.next();
            // Null or cleared references are dropped and the remaining entries are still checked.
            if (ref == null) {
                iterator.remove();
                continue;
            }
            Activity child = ref.get();
            if (child == null) {
                iterator.remove();
                continue;
            }
            // An entry matches when its activity's hashCode equals the target's.
            if (target.hashCode() == child.hashCode()) {
                iterator.remove();
            }
        }
    }
}

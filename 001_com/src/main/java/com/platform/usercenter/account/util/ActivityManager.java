/*
 * Tracks the app's live activities per task so that whole tasks, or the activities stacked above a
 * given one, can be finished together. addActivity and onActivityDestroyed keep mCreatActivityMap
 * in step with creation and destruction. onActivityResume and onActivityPause keep
 * mResumeActivityMap and the single latest resumed activity for foreground checks. All state is
 * static and shared, and each task's list holds soft references in creation order, newest last,
 * which removeTopActivities depends on. The clearing methods finish activities through those
 * references, and most of them also drop the task's request app info from GlobalReqPackageManager
 * once the task is cleared.
 */
package com.platform.usercenter.account.util;

import android.app.Activity;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager {

    /**
     * Maps a task id to soft references of the activities created in that task, appended in
     * creation order. A key is dropped when onActivityDestroyed empties its list or when a task is
     * cleared.
     */
    public static final SparseArray<List<Reference<Activity>>> mCreatActivityMap = new SparseArray<>();
    /**
     * Maps a task id to soft references of the currently resumed activities; isForgroundApp treats
     * any entry as the app being in the foreground.
     */
    public static final SparseArray<List<Reference<Activity>>> mResumeActivityMap = new SparseArray<>();
    /**
     * Holds the latest resumed activity. onActivityPause sets this field to null rather than to an
     * empty reference, which is why getResumeActivity checks for null.
     */
    private static WeakReference<Activity> mResumeActivity = new WeakReference<>(null);
    /**
     * Holds the most recently created activity weakly, so this field alone does not keep it alive.
     */
    private static WeakReference<Activity> mLastCreateActivity = new WeakReference<>(null);
    public static void addActivity(Activity activity) {
        // Locking the map keeps two lifecycle callbacks for the same task from each creating a
        // separate list and overwriting one another.
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            UCLogUtil.d("===> add " + activity.getClass().getSimpleName() + ". Task id is" + " " + activity.getTaskId());
            mLastCreateActivity = new WeakReference<>(activity);
            List<Reference<Activity>> references = mCreatActivityMap.get(taskId);
            if (references == null) {
                references = new LinkedList<>();
                // A soft reference lets a finished activity be reclaimed; the clearing methods
                // skip references that have been cleared.
                references.add(new SoftReference<>(activity));
                mCreatActivityMap.put(taskId, references);
            } else {
                mCreatActivityMap.get(taskId).add(new SoftReference<>(activity));
            }
        }
    }

    public static void removeOtherTask(int remainTaskId) {
        // Keys are gathered first and removed afterwards, because removing from the SparseArray
        // inside the index loop would shift later entries and skip one.
        List<Integer> removeKeys = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (taskId == remainTaskId) {
                continue;
            }
            List<Reference<Activity>> activityList = mCreatActivityMap.valueAt(i);
            if (activityList != null && !activityList.isEmpty()) {
                for (Reference<Activity> reference : activityList) {
                    if (reference == null || reference.get() == null) {
                        continue;
                    }
                    reference.get().finish();
                }
            }
            // Every other task is marked for removal, even one whose references have all been
            // cleared.
            removeKeys.add(taskId);
        }

        for (int taskId : removeKeys) {
            mCreatActivityMap.remove(taskId);
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(taskId);
        }
        removeKeys.clear();
    }

    public static void clearTaskExclude(int taskId, Activity exceptActivity) {
        // Finishes and unlinks every live activity of the task except exceptActivity. Cleared
        // references and exceptActivity stay in the list, and the task key remains even if nothing
        // else is left.
        List<Reference<Activity>> references = mCreatActivityMap.get(taskId);
        if (references != null) {
            Iterator<Reference<Activity>> iterator = references.iterator();
            while (iterator.hasNext()) {
                Reference<Activity> ref = iterator.next();
                if (ref == null || ref.get() == null) {
                    continue;
                }
                if (ref.get() == exceptActivity) {
                    continue;
                }
                ref.get().finish();
                iterator.remove();
            }
        }
    }


    public static boolean existActivity() {
        // Returns true while any task key remains, including a key whose list was emptied by
        // clearTaskExclude or by a direct clearTask call.
        return mCreatActivityMap.size() > 0;
    }

    public static void exit() {
        removeAllActivitys();
    }

    public static Activity getLastCreateActivity() {
        if (mLastCreateActivity == null) {
            return null;
        }
        return mLastCreateActivity.get();
    }

    public static Activity getResumeActivity() {
        if (mResumeActivity == null) {
            return null;
        }
        return mResumeActivity.get();
    }

    public static boolean isForgroundApp() {
        return mResumeActivityMap.size() > 0;
    }

    public static void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            // The activity is looked up under its current task id. The key is dropped once its
            // list is empty, so existActivity stops counting that task.
            List<Reference<Activity>> references = mCreatActivityMap.get(taskId);
            if (references != null) {
                removeFromReference(references, activity);
                UCLogUtil.d("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " +
                        references.size());
                if (references.size() == 0) {
                    mCreatActivityMap.remove(taskId);
                }
            }
        }
    }

    public static void onActivityPause(Activity activity) {
        synchronized (mResumeActivityMap) {
            // Any pause empties the resumed-activity slot, so getResumeActivity returns null until
            // the next resume.
            mResumeActivity = null;
            int taskId = activity.getTaskId();
            List<Reference<Activity>> references = mResumeActivityMap.get(taskId);
            if (references != null) {
                removeFromReference(references, activity);
                if (references.size() == 0) {
                    mResumeActivityMap.remove(taskId);
                }
            }
        }
    }

    public static void onActivityResume(Activity activity) {
        synchronized (mResumeActivityMap) {
            mResumeActivity = new WeakReference<>(activity);
            int taskId = activity.getTaskId();
            List<Reference<Activity>> references = mResumeActivityMap.get(taskId);
            if (references == null) {
                references = new LinkedList<>();
                references.add(new SoftReference<>(activity));
                mResumeActivityMap.put(taskId, references);
            } else {
                mResumeActivityMap.get(taskId).add(new SoftReference<>(activity));
            }
        }
    }

    public static void removeAllActivitys() {
        // clearTask leaves the keys in place, so the indexes stay valid during this loop, and the
        // whole map is emptied in one step afterwards.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            clearTask(taskId);
        }
        mCreatActivityMap.clear();
    }


    public static void clearTask(int taskId) {
        // Finishes and unlinks each live activity while leaving cleared references in place.
        // finishAndRemoveTask also takes the task off the recents list; plain finish is used when
        // Version.hasL() is false. The key itself is not removed here, so callers remove it.
        List<Reference<Activity>> activityList = mCreatActivityMap.get(taskId);
        if (activityList != null) {
            Iterator<Reference<Activity>> it = activityList.iterator();
            while (it.hasNext()) {
                Reference<Activity> activityRef = it.next();
                if (activityRef != null && activityRef.get() != null) {
                    if (Version.hasL()) {
                        activityRef.get().finishAndRemoveTask();
                    } else {
                        activityRef.get().finish();
                    }
                    it.remove();
                }
            }
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(taskId);
        }
    }


    public static void removeFromReference(List<Reference<Activity>> list, Activity act) {
        // Removes each entry whose activity has the same hashCode as act. A null list or activity
        // is a no-op, and the scan returns at the first null or cleared reference.
        if (null == list || null == act) {
            return;
        }
        Iterator<Reference<Activity>> iterator = list.iterator();
        while (iterator.hasNext()) {
            Reference<Activity> ref = iterator.next();
            if (null == ref) {
                return;
            }
            Activity activity = ref.get();
            if (null == activity) {
                return;
            }
            if (act.hashCode() == activity.hashCode()) {
                iterator.remove();
            }
        }
    }

    public static void removeOtherAllActivities(Activity remainActivity) {
        // Clears every task except the one holding remainActivity. clearTask drops each task's
        // request app info before this loop removes the key.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (remainActivity.getTaskId() != taskId) {
                clearTask(taskId);
                mCreatActivityMap.remove(taskId);
                // the next task has shifted into this index
                i--;
            }
        }
    }

    public static void removeTopActivities(Activity remainActivity) {
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (remainActivity.getTaskId() == taskId) {
                List<Reference<Activity>> references = mCreatActivityMap.get(taskId);
                List<Activity> removeList = new ArrayList<>();
                // Walks the task's list from newest to oldest and collects activities until it
                // reaches one of the same class as remainActivity, which is collected too. For
                // example, with [A, B, C, D] and remainActivity of class B, D, C and B are
                // finished and only A remains. A cleared reference ends the walk early.
                for (int index = references.size() - 1; index >= 0; index--) {
                    if (references.get(index) == null || references.get(index).get() == null) {
                        break;
                    }
                    Activity activity = references.get(index).get();
                    UCLogUtil.i("===> need finish Activity " + activity.getClass().getSimpleName());
                    removeList.add(activity);
                    if (activity.getClass().equals(remainActivity.getClass())) {
                        UCLogUtil.i("===> find finish Activity return");
                        break;
                    }
                }
                // Finishing happens after the walk, so references is not modified while it is
                // still being indexed.
                if (!removeList.isEmpty()) {
                    for (Activity activity : removeList) {
                        activity.finish();
                        UCLogUtil.i("===> finish Activity " + activity.getClass().getSimpleName());
                        removeFromReference(references, activity);
                    }
                    removeList.clear();
                }

                // If nothing is left, the task is forgotten together with its request app info.
                if (references.isEmpty()) {
                    mCreatActivityMap.remove(taskId);
                    GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(taskId);
                }
            }
        }
    }

}

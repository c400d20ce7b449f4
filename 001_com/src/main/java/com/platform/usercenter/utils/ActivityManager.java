/*
 * Keeps static registries of activities grouped by task id and uses them to judge foreground state
 * and to finish activities in bulk. addActivity fills the creation map, while onActivityResume and
 * onActivityPause keep the resumed map in step, each locking its own map. The other methods walk
 * the creation map to finish the activities of other tasks, one task or all tasks, and take no
 * lock. isForgroundApp stays correct only if each resume is paired with a pause for the same
 * activity.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.util.SparseArray;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager {
    /**
     * Every activity passed to addActivity, keyed by task id; entries leave only through the
     * clearing methods below.
     */
    public static SparseArray<List<Activity>> mCreatActivityMap = new SparseArray<>();
    /**
     * Resumed activities per task; a key exists only while its list is non-empty, because
     * onActivityPause drops emptied lists.
     */
    public static SparseArray<List<Activity>> mResumeActivityMap = new SparseArray<>();

    /**
     * 判断app是否前台
     *
     * @return true:前台,false:后台
     */
    public static boolean isForgroundApp() {
        // Relies on that invariant: any key means at least one resumed activity, so after the last
        // pause in every task the size is zero and this returns false.
        return mResumeActivityMap.size() > 0;
    }


    public static void addActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId(); // 栈ID：用于对activity分组存储
            UCLogUtil.d("===> add " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());
            // A new task id gets a fresh list holding this activity; otherwise the activity is
            // appended, and adding the same instance twice stores it twice.
            List<Activity> activities = mCreatActivityMap.get(taskId);
            if (activities == null) {
                activities = new LinkedList<>();
                activities.add(activity);
                mCreatActivityMap.put(taskId, activities);
            } else {
                activities.add(activity);
            }
        }
    }

    /**
     * 调用该方法的时机：Activity OnResume
     *
     * @param activity Activity
     */
    public static void onActivityResume(Activity activity) {
        synchronized (mResumeActivityMap) {
            int taskId = activity.getTaskId(); // 栈ID：用于对activity分组存储
            List<Activity> activities = mResumeActivityMap.get(taskId);
            if (activities == null) {
                activities = new LinkedList<>();
                activities.add(activity);
                mResumeActivityMap.put(taskId, activities);
            } else {
                activities.add(activity);
            }
        }
    }

    /**
     * 调用该方法的时机：Activity OnPause
     *
     * @param activity Activity
     */
    public static void onActivityPause(Activity activity) {
        synchronized (mResumeActivityMap) {
            int taskId = activity.getTaskId(); // 栈ID：用于对activity分组存储
            List<Activity> activities = mResumeActivityMap.get(taskId);
            if (activities != null) {
                // remove takes out one occurrence only; an activity never resumed in this task
                // leaves the list unchanged.
                activities.remove(activity);
                if (activities.size() == 0) {
                    mResumeActivityMap.remove(taskId);
                }
            }
        }
    }

    /**
     * 清理其余的Task Id,保留当前app的Task Id
     *
     * @param currentTaskId 需要保留的Task Id
     */
    public static void removeOtherTask(int currentTaskId) {
        // Keys are gathered first and removed after the loop, since removing inside the index loop
        // would shift later entries and skip them. Example: keys 5, 7, 9 with currentTaskId 7
        // finish the activities of 5 and 9 and leave only key 7.
        ArrayList<Integer> removedTaskIds = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (taskId != currentTaskId) {
                List<Activity> activities = mCreatActivityMap.valueAt(i);
                if (activities != null) {
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                }
                removedTaskIds.add(taskId);
            }
        }

        for (int removedTaskId : removedTaskIds) {
            mCreatActivityMap.remove(removedTaskId);
        }
        removedTaskIds.clear();
    }

    public static void removeOtherAllActivities(Activity activity) {
        // iterate backwards so removing an entry does not skip the next one
        for (int i = mCreatActivityMap.size() - 1; i >= 0; i--) {
            int key = mCreatActivityMap.keyAt(i);
            if (activity.getTaskId() != key) {
                // Example: keys 3 and 8 with the activity in task 8: at i=1 key 8 is kept, at i=0
                // task 3 is cleared and its key removed.
                clearTask(key);
                mCreatActivityMap.remove(key);
            }
        }
    }

    public static void clearTaskExclude(int taskId, Activity excludeActivity) {
        List<Activity> activities = mCreatActivityMap.get(taskId);
        if (activities != null) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity a = it.next();
                // The excluded activity and null entries stay in the list, so the task key remains
                // in the map.
                if (a != null && a != excludeActivity) {
                    a.finish();
                    it.remove();
                }
            }
        }
    }

    public static void clearTask(int taskId) {
        List<Activity> activities = mCreatActivityMap.get(taskId);
        if (activities != null) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity a = it.next();
                if (a != null) {
                    // When Version.hasL() is true, finishAndRemoveTask also removes the whole task
                    // once its root activity finishes; otherwise plain finish is used.
                    if (Version.hasL()) {
                        a.finishAndRemoveTask();
                    } else {
                        a.finish();
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the list.
                    it.remove();
                }
            }
        }
    }

    public static void removeAllActivitys() {
        // clearTask only empties lists, so the keys are dropped in one step after the loop, which
        // keeps the indexes stable during iteration.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int key = mCreatActivityMap.keyAt(i);
            clearTask(key);
        }
        mCreatActivityMap.clear();
    }

    /**
     * Same as removeAllActivitys; the resumed map is not touched here and is emptied only through
     * onActivityPause.
     */
    public static void exit() {
        removeAllActivitys();
    }

}

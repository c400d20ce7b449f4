/*
 * Tracks created activities per task id in a shared static map. Other code can then list the
 * requesting packages of tasks other than the account task, and clear those tasks back to their
 * first activity. addActivity and removeActivity lock the map; the two query methods read it by
 * index.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.util.SparseArray;

import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AccountActivityManager {
    /**
     * 按任务id保存已创建的Activity集合
     */
    public static SparseArray<List<Activity>> mCreatActivityMap = new SparseArray<>();

    public static final String TAG = "AccountActivityManager";

    public static void addActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            UCLogUtil.i(TAG,
                    "===> add " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());
            // A task's list is created with its first activity; later activities append to the
            // same list.
            List<Activity> activities = mCreatActivityMap.get(taskId);
            if (activities == null) {
                activities = new LinkedList<>();
                activities.add(activity);
                mCreatActivityMap.put(taskId, activities);
            } else {
                mCreatActivityMap.get(taskId).add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            UCLogUtil.i(TAG,
                    "===> finish " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());
            List<Activity> activityList = mCreatActivityMap.get(taskId);
            if (activityList != null) {
                // The task key stays even when its list becomes empty, so that task is still
                // visited by the two methods below.
                activityList.remove(activity);
                mCreatActivityMap.put(taskId, activityList);
            }
        }
    }

    public static List<String> getOtherRequestPackages(int accountTaskId) {
        List<String> packageList = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (taskId != accountTaskId) {
                // Package info is looked up by the same task id in GlobalReqPackageManager; a task
                // without an entry is logged and skipped.
                AppInfo remove = GlobalReqPackageManager.getInstance().getAllAppInfo().get(taskId);
                if (remove == null) {
                    UCLogUtil.i(TAG, "taskId =" + taskId + ",appInfo is null");
                } else {
                    packageList.add(remove.packageName);
                }
            }
        }
        return packageList;
    }

    public static void removeAccountOtherTask(int accountTaskId) {
        ArrayList<Integer> taskIds = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (taskId != accountTaskId) {
                UCLogUtil.i(TAG, "===> removeAccountOtherTask taskId=" + taskId);
                List<Activity> activityList = mCreatActivityMap.valueAt(i);
                if (activityList != null && !activityList.isEmpty()) {
                    Activity rootAccountActivity = activityList.get(0);
                    UCLogUtil.i(TAG,
                            "===> removeAccountOtherTask rootAccountActivity="
                                    + rootAccountActivity.getClass().getSimpleName());
                    // Example: with tasks 5 and 9 tracked and accountTaskId 5, task 9's first
                    // activity is passed here, and task 9 is then dropped from the map.
                    ActivityManager.removeTopActivities(rootAccountActivity);
                }
                taskIds.add(taskId);
            }
        }
        // Keys are removed after the loop, because removing them inside the index-based loop would
        // shift keyAt and skip entries.
        for (Integer taskId : taskIds) {
            mCreatActivityMap.remove(taskId);
        }
        taskIds.clear();
    }
}

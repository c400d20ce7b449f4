/*
 * An application-wide lifecycle callback that logs each activity transition and keeps
 * ActivityManager's per-task activity registry current. Created activities are added, resume and
 * pause are forwarded, and destroyed ones are removed from their task's list. On destroy, it also
 * drops other tasks when the account status flag is set but no login is reported. Finally it
 * empties the framework FragmentManager's added-fragments list by reflection.
 */
package com.platform.usercenter.main;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 管理 所有 Activiity
 */
public class UCActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "UCActivityLifeCycleCallback";

    @Override
    public void onActivityPreCreated(@NonNull final Activity activity, @Nullable Bundle savedInstanceState) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityPreCreated");
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable Bundle savedInstanceState) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityCreated");
        // Registers the activity with ActivityManager. onActivityDestroyed later removes the same
        // instance by identity.
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityResumed");
        ActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityPaused");
        ActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityDestroyed");
        // Locks the shared map, so this removal cannot interleave with other code that
        // synchronizes on it.
        synchronized (ActivityManager.mCreatActivityMap) {
            int taskid = activity.getTaskId();
            // Activities are grouped by task id. When a task has no list, the else branch only
            // logs it.
            List<Reference<Activity>> mActivityList = ActivityManager.mCreatActivityMap.get(taskid);
            if (mActivityList != null) {
                // Walks backwards so that removing by index does not shift entries still to be
                // checked. Every reference to this activity is removed, duplicates included.
                for (int i = mActivityList.size() - 1; i >= 0; i--) {
                    if (mActivityList.get(i).get() == activity) {
                        mActivityList.remove(i);
                    }
                }
                UCLogUtil.d("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskid + " size is " + mActivityList.size());
                // An emptied task list is removed from the map, so the size check below counts
                // only tasks that still have entries.
                if (mActivityList.size() == 0) {
                    ActivityManager.mCreatActivityMap.remove(taskid);
                }

                // Runs only when MainApplication.mAccountStatus is true, AccountAgent reports no
                // login, and the destroyed activity is not UCCaptchaDialogActivity3. Resetting the
                // flag afterwards keeps this from repeating until the flag is set again.
                if (MainApplication.mAccountStatus && !AccountAgent.isLogin(activity.getBaseContext(), "") &&
                        !UCCaptchaDialogActivity3.class.getName().equalsIgnoreCase(activity.getClass().getName())) {
                    removeOtherTask(taskid);
                    MainApplication.setAccountStatus(false);
                }

                //最后一个页面销毁
                if (ActivityManager.mCreatActivityMap.size() == 0) {
                    recycleData();
                }

            } else {
                UCLogUtil.d("===> error: mActivityMap.get(taskId) is null. taskid = " + taskid);
            }
        }
        freeFragments(activity);
    }


    private void recycleData() {
    }


    private void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    /**
     * 释放掉FragmentManager
     *
     * @param activity activity
     */
    private void freeFragments(Activity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        try {
            // Loads android.app.FragmentManagerImpl with the manager's own class loader so that
            // its private mAdded field can be read.
            Class mImplClass = Class
                    .forName("android.app.FragmentManagerImpl", true, fm.getClass().getClassLoader());
            Field mAddedField = mImplClass.getDeclaredField("mAdded");
            mAddedField.setAccessible(true);
            final ArrayList mAdded = (ArrayList) mAddedField.get(fm);
            if (mAdded != null) {
                // Empties the manager's list of added fragments for the destroyed activity.
                mAdded.clear();
            }
        } catch (Throwable e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

    }


    private void removeOtherTask(int taskId) {
        // Passes the destroyed activity's task id to ActivityManager, which decides which tasks to
        // remove.
        ActivityManager.removeOtherTask(taskId);
    }
}

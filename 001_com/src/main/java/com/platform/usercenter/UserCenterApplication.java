/*
 * Tracks the app's activities per task and tears them down on a region change, a local close
 * broadcast or an account change. The lifecycle callbacks, both receivers and the content observer
 * are set up only in the process whose name matches UltroConstants.PROCESS_NAME. Each created
 * activity is added to ActivityManager, resumes and pauses are forwarded there, and
 * onActivityDestroyed removes it while holding the lock on ActivityManager.mCreatActivityMap. The
 * observer sets the static mAccountStatus flag; the next destroyed activity that is not the
 * captcha dialog then clears the other tasks and resets the flag.
 */
package com.platform.usercenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.newcommon.crypto.ContentObserverRegistry;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.sdk.captcha.UCCaptchaConstants;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.usercenter.storage.StoragePaths;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.ultro.UltroConstants;
import com.platform.usercenter.utils.ActivityManager;

import java.io.File;
import java.util.List;

public class UserCenterApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept as a field so exit() can unregister the same instance it registered with
     * LocalBroadcastManager.
     */
    CloseBroadCastReceiver closeBroadCastReceiver = new CloseBroadCastReceiver();
    /**
     * Static and shared with the content observer; set on any observed change and consumed in
     * onActivityDestroyed.
     */
    public static boolean mAccountStatus = false;

    @Override
    public Resources getResources() {
        // Callers that get resources through the application receive the Resources returned by
        // DimenUtils.adapt, not the raw ones.
        return DimenUtils.adapt(this, super.getResources());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in every process, ahead of the process-name check.
        UCCaptchaConstants.isDebug = EnvConstantManager.getInstance().DEBUG();

        String processName = ApkInfoHelper.getProcessName(this, android.os.Process.myPid());
        // Other processes skip all the registrations below, so activity tracking and teardown
        // happen only in this one.
        if (UltroConstants.PROCESS_NAME.equalsIgnoreCase(processName)) {
            registerActivityLifecycleCallbacks(this);
            IntentFilter intFilter = new IntentFilter("com.oppo.usercenter.intent.close");
            LocalBroadcastManager.getInstance(this).registerReceiver(closeBroadCastReceiver, intFilter);
            registerReigonSwitchedReceiver(this);
            ContentObserverRegistry.register(this, mContentObserver);
        }
    }

    private void registerReigonSwitchedReceiver(Context context) {
        context.registerReceiver(new RegionSwitchedBroadcastReceiver(),
                new IntentFilter("android.settings.OPPO_REGION_CHANGED"));
    }

    public class RegionSwitchedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is rechecked even though the filter already limits it. A match closes
            // every tracked activity through the application instance.
            if ("android.settings.OPPO_REGION_CHANGED".equals(intent.getAction())) {
                UCLogUtil.d("REGION_SWITCHED");
                ((UserCenterApplication) context.getApplicationContext()).removeAllActivitys();
            }
        }
    }

    @Override
    public void onTerminate() {
        mContext = null;
        super.onTerminate();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityCreated");
        addActivity(activity);
    }

    private void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    private void removeOtherTask(int taskId) {
        ActivityManager.removeOtherTask(taskId);
    }

    public void removeOtherAllActivities(Activity activity) {
        ActivityManager.removeOtherAllActivities(activity);
    }

    private void clearTaskExclude(int taskId, Activity ac) {
        ActivityManager.clearTaskExclude(taskId, ac);
    }

    private void clearTask(int taskId) {
        ActivityManager.clearTask(taskId);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityDestroyed");
        // Holding the map's lock makes the list edit, the removal of an empty task and the later
        // size check one step.
        synchronized (ActivityManager.mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List ls = ActivityManager.mCreatActivityMap.get(taskId);
            if (ls != null && activity != null) {
                ls.remove(activity);
                UCLogUtil.d("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskId
                        + " size is " + ls.size());
                // Dropping the empty list lets the map size reach zero, which triggers recycleData
                // once no tracked activity remains.
                if (ls.size() == 0) {
                    ActivityManager.mCreatActivityMap.remove(taskId);
                }

                // Fires only after an account change. Destroying the captcha dialog activity
                // leaves the flag set, so a later destroy still clears the other tasks.
                if (mAccountStatus && !UCCaptchaDialogActivity3.class.getName().equalsIgnoreCase(activity.getClass().getName())) {
                    removeOtherTask(taskId);
                    mAccountStatus = false;
                }
                if (ActivityManager.mCreatActivityMap != null && ActivityManager.mCreatActivityMap.size() == 0) {
                    recycleData();
                }
            } else {
                // An activity that is destroyed without being tracked under its task is only
                // logged.
                UCLogUtil.d("===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }
        }
    }

    public void removeAllActivitys() {
        ActivityManager.removeAllActivitys();
    }

    /**
     * Unregisters the observer, closes every tracked activity and recycles data. The close
     * receiver is unregistered only in the process that registered it in onCreate.
     */
    public void exit() {
        ContentObserverRegistry.unregister(this, mContentObserver);
        removeAllActivitys();
        recycleData();
        String processName = ApkInfoHelper.getProcessName(this, android.os.Process.myPid());
        if (UltroConstants.PROCESS_NAME.equalsIgnoreCase(processName)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeBroadCastReceiver);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityResumed");
        ActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityPaused");
        ActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public static String BITMAP_CACHE_PATH = StoragePaths.ROOT_DIR + File.separator + "cache";

    /**
     * Built with no Handler and held statically, so onCreate registers and exit() unregisters the
     * same instance.
     */
    private static final ContentObserver mContentObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            UCLogUtil.d("===> onChange");
            mAccountStatus = true;
        }
    };

    /**
     * Any local broadcast with the close action registered in onCreate runs exit().
     */
    public class CloseBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UCLogUtil.e("CloseBroadCastReceiverCloseBroadCastReceiverCloseBroadCastReceiverCloseBroadCastReceiver");
            exit();
        }
    }

    private void recycleData() {
    }
}

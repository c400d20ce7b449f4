/*
 * Application-wide activity lifecycle hook for the account module. The first creation callback
 * runs one-time foreground initialization through the supplied AccountDiffInit, gated on the CTA
 * status. Creation, resume, pause and destroy are forwarded to ActivityManager, which keeps
 * activities per task id in a shared SparseArray. The destroy path locks that map, and when the
 * account status is set but the core provider reports no account, it removes other tasks and
 * clears the status. After the lock is released, the destroyed activity's framework fragment list
 * is emptied by reflection.
 */
package com.platform.usercenter.ac.init;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.reddot.RedDotManager;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@IgnoreTrace
public class AccountActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "UCActivityLifeCycleCallback";

    /**
     * This flag only ever moves from false to true, so later creation callbacks skip
     * initialization.
     */
    private boolean mInit = false;

    private AccountDiffInit mDiffInit;

    public AccountActivityLifeCycleCallback(AccountDiffInit diffInit) {
        mDiffInit = diffInit;
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityPreCreated");
        // On platforms that deliver onActivityPreCreated it fires before onActivityCreated, so
        // whichever comes first initializes and mInit turns the other into a no-op.
        initInForeground();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityCreated");
        initInForeground();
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
        RedDotManager.getInstance().hideLauncherRedDot(activity);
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
        SparseArray<List<Reference<Activity>>> activityMap = ActivityManager.mCreatActivityMap;
        // Holding the map's monitor keeps the lookup, the ActivityManager removal and the size
        // check together as one step.
        synchronized (activityMap) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> list = activityMap.get(taskId);
            // A missing list means this task has no recorded creation, so nothing is removed and
            // only an error is logged.
            if (list != null) {
                UCLogUtil.d("===> before remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + list.size());
                ActivityManager.onActivityDestroyed(activity);
                // The core provider is looked up by route path on every destroy, but
                // checkHasAccount is consulted only when AccountInitApi's account status is true.
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object navigation = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core",
                        "AccountActivityLifeCycleCallback", false);
                IAccountCoreProvider coreProvider = (IAccountCoreProvider) navigation;
                boolean accountStatus = AccountInitApi.getAccountStatus();
                if (accountStatus) {
                    boolean hasAccount = coreProvider.checkHasAccount();
                    ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Core",
                            "AccountActivityLifeCycleCallback", "IAccountCoreProvider", "checkHasAccount", false);
                    // Example: with the status true and no account, destroying a non-captcha
                    // activity in task 7 removes every other task and sets the status false, which
                    // stops this branch on later destroys. Destroying the captcha dialog activity
                    // never triggers it, and the class-name match ignores case.
                    if (!hasAccount && !UCCaptchaDialogActivity3.class.getName().equalsIgnoreCase(activity.getClass().getName())) {
                        removeOtherTask(taskId);
                        AccountInitApi.setAccountStatus(false);
                    }
                }
                if (activityMap.size() == 0) {
                    recycleData();
                }
            } else {
                UCLogUtil.d("===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }
        }
        // 释放Fragment数据
        freeFragments(activity);
    }

    /**
     * 释放Fragment
     */
    private void freeFragments(Activity activity) {
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getFragmentManager();
        try {
            // The framework FragmentManagerImpl is loaded with the manager's own class loader and
            // its private mAdded list is cleared. This touches only android.app fragments, not
            // androidx ones. Any Throwable, such as a missing field, is caught and only its
            // message logged, so destruction continues.
            Class fmClazz = Class.forName("android.app.FragmentManagerImpl", true, fm.getClass().getClassLoader());
            Field maAdded = fmClazz.getDeclaredField("mAdded");
            maAdded.setAccessible(true);
            ArrayList<?> mAdded = (ArrayList<?>) maAdded.get(fm);
            if (mAdded != null) {
                mAdded.clear();
            }
        } catch (Throwable e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    private void recycleData() {
    }


    private void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    private void removeOtherTask(int taskId) {
        ActivityManager.removeOtherTask(taskId);
    }

    private void initInForeground() {
        // The ignore-CTA step always runs. The after-CTA step runs immediately when the CTA
        // implementation reports status 1, and otherwise waits for a true value on
        // cta_status_event.
        if (!mInit) {
            boolean isCtaAgree = false;
            AccountManager.IAcCta ctaImpl = AccountInitApi.getCtaImpl();
            if (ctaImpl != null && ctaImpl.getCtaStatus() == 1) {
                isCtaAgree = true;
            }
            mDiffInit.initInForegroundIgnoreCta();
            if (isCtaAgree) {
                mDiffInit.initInForegroundAfterCta();
            } else {
                LiveEventBus.get("cta_status_event", Boolean.class)
                        .observeForever(aBoolean -> {
                            if (aBoolean) {
                                mDiffInit.initInForegroundAfterCta();
                            }
                        });
            }
            mInit = true;
        }
    }

}

/*
 * Exposes user-center entry points to other modules through a route-registered provider.
 * openUserCenter runs an account task on the network executor, and getUserCenterLoginState gates a
 * LiveData on the privacy check. setUserCenterCallback adds a callback to the shared
 * BinderRegistry list, and refreshUserCenter opens a bind-error screen over the current top
 * activity.
 */
package com.platform.account.sign.refresh.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import activitymgr.ActivityHelper;

import app.executor.AppExecutors;
import app.ipc.ExecutorProvider;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.privacy.PrivacyManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ipc.binder.BinderRegistry;

import tasks.AccountTaskRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Other modules use this Route path as the key to look up this provider.
 */
@Route(path = "/account/user_profile", name = "用户信息保存，账号模块会存入用户数据信息")
public class UserCenterProvider implements IUserCenterProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void openUserCenter(Context context, AcSourceInfo acSourceInfo) {
        // The task receives the caller's context, the source info and the constant 6, and runs off
        // the calling thread.
        AppExecutors.Holder.instance.networkExecutor.execute(new AccountTaskRunnable(context, acSourceInfo, 6));
    }

    @Override
    public LiveData<Boolean> getUserCenterLoginState(FragmentActivity fragmentActivity) {
        // Each returned LiveData has its own flag, so the privacy check runs only on its first
        // activation; later observers or reactivations reuse whatever value was already set.
        final AtomicBoolean isInit = new AtomicBoolean(true);
        return new LiveData<Boolean>() {
            @Override
            public void onActive() {
                if (isInit.compareAndSet(true, false)) {
                    try {
                        // A result of 1 means the service is already allowed, so the value is set
                        // at once without showing a dialog.
                        if (PrivacyManager.getInstance().isServiceAvailable(fragmentActivity) == 1) {
                            setValue(true);
                            initAfterCta(fragmentActivity);
                        } else {
                            // Until the dialog callback fires, the LiveData has no value; a refusal (0) sets none.
                            PrivacyManager.getInstance().showPrivacyDialog(fragmentActivity, value -> {
                                if (Integer.valueOf(1).equals(value)) {
                                    setValue(true);
                                    initAfterCta(fragmentActivity);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // If the privacy check throws, the code proceeds as if allowed: the value
                        // becomes true and initAfterCta runs.
                        LogUtil2.logWarning(e.getMessage());
                        setValue(true);
                        initAfterCta(fragmentActivity);
                    }
                }
            }
        };
    }

    /**
     * Runs after the privacy gate passes; it logs and stores an empty string under the "privacy"
     * preference key.
     */
    public void initAfterCta(final FragmentActivity fragmentActivity) {
        LogUtil2.logInfoTagged("AccountProvider", "initAfterCTA");
        LogUtil2.logVerboseTagged("AccountProvider", "queryAccountConfig start");
        SharedPrefsHelper.put(fragmentActivity, "privacy", "");
    }

    @Override
    public void setUserCenterCallback(ExecutorProvider callback) {
        // Callbacks are appended to a list held by the BinderRegistry singleton, which all callers
        // share.
        BinderRegistry.Holder.instance.callbacks.add(callback);
    }

    @Override
    public void refreshUserCenter(String error) {
        Activity topActivity = ActivityHelper.getTopActivity();
        // The activity class is resolved from a route path; if it resolves to null or there is no
        // top activity, the call does nothing.
        Class clazz = ActivityHelper.getActivityClassByPath("/user_info/bind_error_tips");

        if (topActivity != null && clazz != null) {
            Intent intent = new Intent(topActivity, clazz);
            intent.putExtra("errorCase", error);
            // CLEAR_TOP reuses an existing instance of the error screen in the task and finishes
            // the activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            topActivity.startActivity(intent);
        }
    }
}

/*
 * Tears down the account UI when its broadcast arrives, by unregistering the account-status
 * observer and closing the tracked activities.
 */
package com.platform.usercenter.ac.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

@IgnoreTrace
public class CloseBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "CloseBroadCastReceiver";

    /**
     * Returns early when BaseApp.mContext is null, and in that case neither the observer removal
     * nor the activity cleanup runs.
     */
    private void exit() {
        if (BaseApp.mContext == null) {
            return;
        }
        ContentObserver contentObserver = AccountInitApi.getContentObserver();
        // The observer may never have been set, so removal is skipped for null.
        if (contentObserver != null) {
            AccountStatusObserveHelper.removeObserver(BaseApp.mContext, contentObserver);
        }
        ActivityManager.removeAllActivitys();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent goes to BroadcastInjector first, so this happens even when exit later returns
        // early.
        BroadcastInjector.INSTANCE.injectOnReceive("Account","Core","CloseBroadCastReceiver",intent);
        UCLogUtil.e(TAG, "onReceive");
        exit();
    }
}

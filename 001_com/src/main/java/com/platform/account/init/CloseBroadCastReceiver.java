/*
 * Links an account status content observer to a close broadcast. The constructor registers the
 * observer on the account status URI. When the broadcast arrives, the receiver unregisters that
 * observer and finishes all tasks.
 */
package com.platform.account.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;

import activitymgr.ActivityHelper;

import app.config7.EncodedStrings;

import account.nearlog.LogUtil2;

import app.account.bootstrap.AccountChangeObserver;

/**
 * 监听账号状态变化
 * 收到广播后注销监听并关闭界面
 */
public class CloseBroadCastReceiver extends BroadcastReceiver {

    public static final Uri ACCOUNT_STATUS_URI = Uri.parse(
            ("content://" + EncodedStrings.getPackageMatchKey()
                    + "/DBAccountStatusEntity"));
    /**
     * The same observer instance must be passed to unregister in onReceive, so it is held as a
     * field.
     */
    public ContentObserver accountStatusObserver = new AccountChangeObserver(null);

    public CloseBroadCastReceiver(Context context) {
        super();
        context.getContentResolver().registerContentObserver(ACCOUNT_STATUS_URI, false, accountStatusObserver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.logWarningTagged("CloseBroadCastReceiver", "onReceive");
        // Without a context the observer cannot be unregistered, so both steps are skipped.
        if (context != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(accountStatusObserver);
            ActivityHelper.finishAllTasks();
        }
    }
}

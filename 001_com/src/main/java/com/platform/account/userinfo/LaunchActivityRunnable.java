/*
 * Posted after a successful verification, this runnable starts the next screen and then closes the
 * verification activity with RESULT_OK.
 */
package com.platform.account.userinfo;

import android.app.Activity;
import android.content.Intent;

import account.nearlog.LogUtil2;

/**
 * 启动下一个页面并结束验证页
 */
public class LaunchActivityRunnable implements Runnable {
    public final RetrievePasswordVerificationActivity activity;
    public final Intent intent;

    public LaunchActivityRunnable(RetrievePasswordVerificationActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A failed start is only logged; the result is still set to OK and the activity finished,
        // so the verification page closes either way.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.logWarning(LaunchActivityRunnable.class.toString() + ": startActivity failed. error = " + e.getMessage());
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

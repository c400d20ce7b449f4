/*
 * Sets the account status flag to true whenever the observed content changes.
 */
package com.platform.usercenter.ac.init;

import android.database.ContentObserver;
import android.os.Handler;

import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UCContentObserver extends ContentObserver {

    private static final String TAG = "UCContentObserver";

    public UCContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        UCLogUtil.d(TAG, "===> onChange");
        AccountInitApi.setAccountStatus(true);

    }
}

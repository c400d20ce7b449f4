/*
 * Implements IRouterService for this module. openInstant and openOaps only log a warning and open
 * nothing. openWebView navigates through ARouter to the inner browser route and passes the URL as
 * the "extra_url" extra.
 */
package com.platform.usercenter.diff.account.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.router.interfaces.IRouterService;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AccountRouterService implements IRouterService {
    String TAG =  "AccountRouterService";
    public AccountRouterService() {
        UCLogUtil.w("AccountRouterService","AccountRouterService");
    }

    @Override
    public void openInstant(Context context, String url, String token) {
        UCLogUtil.w(TAG,"openInstant");
    }

    @Override
    public void openOaps(Context context, String url) {

        UCLogUtil.w(TAG,"openOaps");
    }

    @Override
    public void openWebView(Context context, String url) {
        Postcard intent = ARouter.getInstance().build("/webloading/innerbrowser")
                .withString("extra_url", url);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service.
        if(!(context instanceof Activity)) {
            intent.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.navigation(context);
    }
}

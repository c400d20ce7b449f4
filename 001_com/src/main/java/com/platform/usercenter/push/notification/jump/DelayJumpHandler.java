/*
 * Opens the activity a push notification points to, routing through the main screen when the app
 * has no live activity. Targets in other packages start directly. Targets in this package get the
 * FROM_PUSH extra and start directly if the public service provider reports an existing activity.
 * Otherwise they are marked needBackMain, turned into an intent URI and handed to the /Vip/vipMain
 * route for a later launch.
 */
package com.platform.usercenter.push.notification.jump;

import android.app.Activity;
import com.platform.usercenter.account.push.notification.jump.IHandleJump;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;

public class DelayJumpHandler implements IHandleJump {
    private static final String EXTRA_TARGET_INTENT = "targetIntent";
    private static final String EXTRA_NEED_BACK_MAIN = "needBackMain";
    private static final String TAG = "DelayJumpHandler";

    /**
     * Asks the provider behind /PublicService/provider; returns false when the route yields no
     * provider.
     */
    public static boolean existActivity() {
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance()
                .build("/PublicService/provider")
                .navigation();
        if(provider != null) {
            return provider.existActivity();
        }
        return false;
    }
    /**
     * Contexts other than an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity; launch
     * errors are logged, not thrown.
     */
    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        // Intents that no installed activity can handle are dropped here.
        ComponentName component = jumpIntent.resolveActivity(BaseApp.mContext.getPackageManager());
        if (component == null) {
            UCLogUtil.i(TAG, "jumpIntent:不存在");
            return;
        }

        if (!TextUtils.equals(context.getPackageName(), component.getPackageName())) {
            start(context, jumpIntent);
        } else {
            if(!jumpIntent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
                jumpIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
            }
            if (existActivity()) {
                start(context, jumpIntent);
            } else {
                //如果不存在主界面。延时跳转
                if (!jumpIntent.hasExtra(EXTRA_NEED_BACK_MAIN)) {
                    jumpIntent.putExtra(EXTRA_NEED_BACK_MAIN, true);
                }
                // URI_INTENT_SCHEME keeps the action, component and extras in the string, so the
                // receiving screen can rebuild the full intent.
                ARouter.getInstance()
                        .build("/Vip/vipMain")
                        .withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME))
                        .navigation();
            }
        }
    }
}

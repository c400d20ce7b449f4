/*
 * Handles taps whose intent carries a linked intent URI under the same "linkedUrl" and
 * "sptDataMessage" keys that ButtonPushNotificationCreator writes. After reporting push_click, it
 * parses the URI and stops if no activity resolves it. Other apps' targets start directly; targets
 * in this app get the FROM_PUSH marker and start directly only when
 * DelayJumpHandler.existActivity() is true, else they go as a URI string to the "/Vip/vipMain"
 * route with needBackMain set.
 */
package com.platform.usercenter.push.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.push.notification.jump.DelayJumpHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

public class NotificationClickReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationClickReceiver";

    private static final String EXTRA_TARGET_INTENT = "targetIntent";
    private static final String ACTION_FROM_PUSH = "com.veldatia.action.activity.FROM_PUSH";
    private static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    /**
     * A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is added; a failed start
     * is only logged.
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
    public void onReceive(Context context, Intent intent) {


        UCLogUtil.i(TAG, "onReceive");
        try {
            String sptJson = intent.getStringExtra("sptDataMessage");
            if (sptJson != null) {
                DataMessage sptDataMessage = new Gson().fromJson(sptJson,DataMessage.class);
                HeytapPushManager.statisticEvent(context, "push_click", sptDataMessage);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        try {
            String targetUrl = intent.getStringExtra("linkedUrl");
            // A malformed URL throws here and is logged by the outer catch.
            Intent jumpIntent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);

            // Resolved before component and selector are cleared, so the package check below uses
            // the app that would handle the intent.
            ComponentName componentName = jumpIntent.resolveActivity(BaseApp.mContext.getPackageManager());
            if (null == componentName) {
                UCLogUtil.i(TAG, "jumpIntent:不存在");
                return;
            }
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);

            // 先判断是否跨应用，如果是跨应用则直接跳转
            if (!TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
                start(context, jumpIntent);
                return;
            }

            // 如果不是跨应用，则走业务流程跳转
            // 给业务加点标识
            if (!jumpIntent.hasExtra(ACTION_FROM_PUSH)) {
                // Added only when absent, keeping any value already in the URI; needBackMain below
                // follows the same rule.
                jumpIntent.putExtra(ACTION_FROM_PUSH, true);
            }

            // 判断是否需要跳入首页
            if (DelayJumpHandler.existActivity()) {
                start(context, jumpIntent);
            } else {
                // 将参数包到targetIntent中
                if (!jumpIntent.hasExtra(EXTRA_NEED_BACK_MAIN)) {
                    jumpIntent.putExtra(EXTRA_NEED_BACK_MAIN, true);
                }
                // toUri flattens the whole target, extras included, into one string extra for the
                // route.
                ARouter.getInstance().build("/Vip/vipMain").withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME)).navigation();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }
}

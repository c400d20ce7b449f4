/*
 * Handles taps on notifications built by PushNotificationCreator. After reporting a push_click
 * statistic when the serialized push message is present, it parses the linked intent-scheme URI
 * and checks that an activity resolves it. Targets in another package start at once. Targets in
 * this app get a FROM_PUSH marker, then either start directly when
 * ActivityManager.mCreatActivityMap is non-empty or are serialized and handed to the /Vip/splash
 * route as targetIntent.
 */
package com.platform.usercenter.account.push.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

/**
 * 通知栏点击接收器
 */
@IgnoreTrace
public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClickReceiver";
    private static final String EXTRA_TARGET_INTENT = "targetIntent";
    private static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    @Override
    public void onReceive(final Context context, Intent data) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "NotificationClickReceiver", data);

        UCLogUtil.i(TAG, "userClick:我被点击啦！！！ ");
        try {
            String sptDataStr = data.getStringExtra("sptDataMessage");
            if (sptDataStr != null) {
                DataMessage sptDataMessage = new Gson().fromJson(sptDataStr, DataMessage.class);
                HeytapPushManager.statisticEvent(context, "push_click", sptDataMessage);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        try {
            Intent transparent = Intent.parseUri(data.getStringExtra("linkedUrl"), Intent.URI_INTENT_SCHEME);
            // Resolution happens before the component and selector are cleared, so the package
            // check below uses what the URI itself names; a null result ends handling with only a
            // log line.
            ComponentName componentName = transparent.resolveActivity(BaseApp.mContext.getPackageManager());

            if (componentName == null) {
                UCLogUtil.i(TAG, "jumpIntent:不存在");
                return;
            }

            transparent.setComponent(null);
            transparent.setSelector(null);

            if (!TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
                start(context, transparent);
            } else {
                // Extras already in the URI win: the marker is added only when absent, and the
                // same holds for needBackMain below.
                if (!transparent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
                    transparent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
                }

                if (ActivityManager.mCreatActivityMap.size() > 0) {
                    start(context, transparent);
                } else {
                    if (!transparent.hasExtra(EXTRA_NEED_BACK_MAIN)) {
                        transparent.putExtra(EXTRA_NEED_BACK_MAIN, true);
                    }

                    Postcard postcard = ARouter.getInstance().build("/Vip/splash");

                    // The target is re-encoded as an intent-scheme URI string, including the
                    // FROM_PUSH and needBackMain extras just added, and passed under targetIntent.
                    postcard.withString(EXTRA_TARGET_INTENT, transparent.toUri(Intent.URI_INTENT_SCHEME))
                            .navigation();

                    // Reports the navigation to the tracker after it has been issued.
                    ARouterProviderInjector.injectNavigationInvoke(
                            postcard,
                            "Account",
                            "Common",
                            "NotificationClickReceiver",
                            false);
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    private void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the one a receiver gets,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Failures here are logged and swallowed, so a target that cannot start leaves the tap
        // with no visible effect.
        try {
            IPCInjector.injectStartActivity(
                    context,
                    intent,
                    "Account",
                    "Common",
                    "NotificationClickReceiver",
                    "startActivity",
                    false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }
}

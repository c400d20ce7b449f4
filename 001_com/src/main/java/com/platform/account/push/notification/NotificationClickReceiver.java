/*
 * Handles a tap on a notification body. It reports a push_click event when push data is attached,
 * then turns linkedUrl into an intent and launches it. Before resolution the intent loses its
 * explicit component, its selector and its URI grant flags. Targets in this app get a from-push
 * marker and start directly when ActivityHelper.taskRefs is not empty; otherwise they go to the
 * /user_info/home route as a URI string flagged needBackMain. Targets in other packages start
 * directly.
 */
package com.platform.account.push.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import activitymgr.ActivityHelper;
import account.nearlog.LogUtil2;
import app.push.PushManager;
import router.core.Router;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.logInfoTagged("NotificationClickReceiver", "userClick:我被点击啦！！！ ");
        try {
            String sptDataMessage = intent.getStringExtra("sptDataMessage");
            if (sptDataMessage != null) {
                PushManager.InstanceHolder.INSTANCE.reportPushEvent(context, "push_click", sptDataMessage);
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("NotificationClickReceiver", e);
        }
        try {
            // A malformed linkedUrl ends in the outer catch, and nothing is launched.
            final Intent jumpIntent = Intent.parseUri(intent.getStringExtra("linkedUrl"), Intent.URI_INTENT_SCHEME);
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);
            jumpIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            // Null means no installed activity matches, so the tap ends with a log line.
            ComponentName resolveActivity = jumpIntent.resolveActivity(context.getPackageManager());
            if (resolveActivity == null) {
                LogUtil2.logInfoTagged("NotificationClickReceiver", "jumpIntent:不存在");
            } else {
                if (TextUtils.equals(context.getPackageName(), resolveActivity.getPackageName())) {
                    // An existing from-push extra is kept, and only a missing one is added.
                    if (!jumpIntent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
                        jumpIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
                    }
                    // A non-empty taskRefs leads to a direct start. When it is empty, the target
                    // is handed to the /user_info/home route instead.
                    if (ActivityHelper.taskRefs.size() > 0) {
                        // A receiver context needs NEW_TASK to start an activity.
                        if (!(context instanceof Activity)) {
                            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            context.startActivity(jumpIntent);
                        } catch (Exception e) {
                            LogUtil2.logExceptionTagged("NotificationClickReceiver", e);
                        }
                    } else {
                        // needBackMain is added only when absent, so a value carried by the link
                        // itself is kept.
                        if (!jumpIntent.hasExtra("needBackMain")) {
                            jumpIntent.putExtra("needBackMain", true);
                        }
                        // The intent is serialised back with toUri under the same scheme it was
                        // parsed with and passed as the targetIntent string.
                        Router.getInstance().buildPostcard("/user_info/home").withString("targetIntent", jumpIntent.toUri(Intent.URI_INTENT_SCHEME)).navigation();
                    }
                } else {
                    // Targets in other apps get no from-push extra and always start directly.
                    if (!(context instanceof Activity)) {
                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        context.startActivity(jumpIntent);
                    } catch (Exception e) {
                        LogUtil2.logExceptionTagged("NotificationClickReceiver", e);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("NotificationClickReceiver", e);
            LogUtil2.logWarningTagged("NotificationClickReceiver", e.getLocalizedMessage());
        }
    }
}

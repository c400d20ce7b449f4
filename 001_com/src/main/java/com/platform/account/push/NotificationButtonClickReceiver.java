/*
 * Handles a tap on a notification action button. It reports a push_click event when push data is
 * attached, cancels the notification, and opens the deep link carried in linkedUrl. The link is
 * parsed as an intent URI and stripped of its explicit target and URI grant flags before use. When
 * needToMain is set, as it is by default, DelayJumpHandler does the launching; otherwise the
 * intent is started here if some activity resolves it. The report and the jump have separate try
 * blocks, so a failed report does not stop the jump.
 */
package com.platform.account.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import account.nearlog.LogUtil2;
import app.push.PushManager;
import com.platform.usercenter.account.push.notification.jump.DelayJumpHandler;

public class NotificationButtonClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.logInfoTagged("TrustedClickReceiver", "button click");

        try {
            String sptDataMessage = intent.getStringExtra("sptDataMessage");
            if (sptDataMessage != null) {
                PushManager.InstanceHolder.INSTANCE.reportPushEvent(context, "push_click", sptDataMessage);
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }

        try {
            // -1 marks an absent notification id, in which case nothing is cancelled.
            int notificationId = intent.getIntExtra("notificationId", -1);
            if (notificationId != -1) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }

            String jumpIntentString = intent.getStringExtra("linkedUrl");
            // Defaults to true, so only an explicit false takes the direct start path below.
            boolean needToMain = intent.getBooleanExtra("needToMain", true);
            // A malformed URI throws here and is caught by the outer block, so nothing is
            // launched.
            final Intent jumpIntent = Intent.parseUri(jumpIntentString, Intent.URI_INTENT_SCHEME);
            // Clearing the component and selector makes resolution go by action, data and
            // categories. Dropping the grant flags means the started activity gets no URI
            // permissions through this intent.
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);
            jumpIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            LogUtil2.logInfoTagged("TrustedClickReceiver", "onReceive: " + notificationId);
            if (needToMain) {
                new DelayJumpHandler().handleJumpIntent(context, jumpIntent);
            } else {
                // Null means no installed activity matches the intent, so the jump is only logged.
                ComponentName resolveActivity = jumpIntent.resolveActivity(context.getPackageManager());
                if (resolveActivity == null) {
                    LogUtil2.logInfoTagged("ImmediateJumpHandler", "jumpIntent:不存在");
                } else {
                    // Only targets in this app's own package get the from-push extra, and an extra
                    // that is already present is left as it is.
                    if (TextUtils.equals(context.getPackageName(), resolveActivity.getPackageName())) {
                        if (!jumpIntent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
                            jumpIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
                        }
                    }

                    // Starting an activity from a non-Activity context such as a receiver needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        context.startActivity(jumpIntent);
                    } catch (Exception e) {
                        LogUtil2.logExceptionTagged("ImmediateJumpHandler", e);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("TrustedClickReceiver", e.getLocalizedMessage());
        }
    }
}

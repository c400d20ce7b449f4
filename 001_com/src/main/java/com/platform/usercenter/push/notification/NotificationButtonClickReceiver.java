/*
 * Handles taps on notifications posted by ButtonPushNotificationCreator, from the body or the
 * button. It reports push_click when a serialized DataMessage is present, cancels the notification
 * by id, parses the linked URL as an intent URI and hands it to a JumpContext, delayed through the
 * main screen or immediate as the needToMain extra says.
 */
package com.platform.usercenter.push.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.push.notification.jump.DelayJumpHandler;
import com.platform.usercenter.push.notification.jump.ImmediateJumpHandler;
import com.platform.usercenter.account.push.notification.jump.JumpContext;
import com.platform.usercenter.tools.log.UCLogUtil;

public class NotificationButtonClickReceiver extends BroadcastReceiver {

    private static final String TAG = "TrustedClickReceiver";

    public static final String EXTRA_LINKED_URL = "linkedUrl";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_NEED_TO_MAIN = "needToMain";

    private void cancelNotification(Context context, int notificationsId) {
        // -1 is the default for a missing id extra and means there is nothing to cancel.
        if (notificationsId == -1) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationsId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UCLogUtil.i(TAG, "button click");
        try {
            // In its own try block so a broken statistic payload cannot stop the jump below.
            String sptJson = intent.getStringExtra("sptDataMessage");
            if (sptJson != null) {
                DataMessage sptDataMessage = new Gson().fromJson(sptJson,DataMessage.class);
                HeytapPushManager.statisticEvent(context, "push_click", sptDataMessage);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        try {
            int notificationsId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            // Cancelling precedes parsing, so the notification is dismissed even if the URL fails
            // to parse.
            cancelNotification(context, notificationsId);

            String targetUrl = intent.getStringExtra(EXTRA_LINKED_URL);
            // Defaults to true, the delayed path, when the extra is absent.
            boolean needToMain = intent.getBooleanExtra(EXTRA_NEED_TO_MAIN, true);

            Intent jumpIntent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);
            // Clearing the component and selector from the URI leaves the jump to resolve from its
            // action, data and other fields, not from a class the URI names.
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);
            UCLogUtil.i(TAG, "onReceive: " + notificationsId);

            if(needToMain) {
                new JumpContext(new DelayJumpHandler()).handleJumpIntent(context, jumpIntent);
            } else {
                new JumpContext(new ImmediateJumpHandler()).handleJumpIntent(context, jumpIntent);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }
}

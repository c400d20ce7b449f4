/*
 * Handles taps on notifications built by the button creator, on both the body and the action
 * button. It first reports a push_click statistic when the serialized push message is present. It
 * then cancels the notification by id, parses the link as an intent-scheme URI and dispatches it
 * through a JumpContext whose handler depends on needToMain. The two stages sit in separate try
 * blocks, so a statistics failure cannot stop the jump.
 */
package com.platform.usercenter.account.push.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.push.notification.jump.DelayJumpHandler;
import com.platform.usercenter.account.push.notification.jump.ImmediateJumpHandler;
import com.platform.usercenter.account.push.notification.jump.JumpContext;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

/**
 * 通知栏点击接收器
 */
@IgnoreTrace
public class NotificationButtonClickReceiver extends BroadcastReceiver {
    private static final String TAG = "TrustedClickReceiver";

    /**
     * Extra keys shared with the button creator, which writes them into each PendingIntent.
     */
    public static final String EXTRA_LINKED_URL = "linkedUrl";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_NEED_TO_MAIN = "needToMain";

    private void cancelNotification(Context context, int notificationId) {
        // -1 is the default read when the extra is missing, and only then is nothing cancelled; an
        // id of 0 is still cancelled. Action buttons do not auto-cancel their notification, so
        // this removal is needed after a button tap.
        if (notificationId != -1) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onReceive(Context context, Intent data) {

        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "NotificationButtonClickReceiver", data);

        UCLogUtil.i(TAG, "button click");
        try {
            String sptDataStr = data.getStringExtra("sptDataMessage");
            if (sptDataStr != null) {
                DataMessage sptDataMessage = new Gson().fromJson(sptDataStr, DataMessage.class);
                HeytapPushManager.statisticEvent(context, "push_click", sptDataMessage);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        try {
            int notificationId = data.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            cancelNotification(context, notificationId);
            String url = data.getStringExtra(EXTRA_LINKED_URL);
            // Defaults to true when missing, which selects the delayed handler.
            boolean needToMain = data.getBooleanExtra(EXTRA_NEED_TO_MAIN, true);
            Intent jumpIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Clearing the component and selector stops any explicit target carried in the URI
            // from being used, so the intent resolves implicitly.
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);
            UCLogUtil.i(TAG, "onReceive: " + notificationId);
            if (needToMain) {
                // 走延迟跳转
                JumpContext jumpContext = new JumpContext(new DelayJumpHandler());
                jumpContext.handleJumpIntent(context, jumpIntent);
            } else {
                // 走直接跳转
                JumpContext jumpContext = new JumpContext(new ImmediateJumpHandler());
                jumpContext.handleJumpIntent(context, jumpIntent);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

}

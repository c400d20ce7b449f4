/*
 * Handles actions from sign-in reminder notifications. Every received intent first dismisses the
 * notification whose id is in its type extra. A click action then opens the link described by the
 * JSON in its linkInfo extra, and the cancel action does nothing further.
 */
package com.platform.usercenter.vip.credits.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;

/**
 * 签到提醒通知广播接收器
 */
public class SignNoticeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A value of -1 marks a missing id, and in that case no notification is cancelled.
        int notificationId = intent.getIntExtra("type", -1);
        if (notificationId != -1) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }

        if (TextUtils.equals(action, "com.veldatia.action.receiver.credits.sign.notice.click")) {
            //点击通知
            String linkInfoStr = intent.getStringExtra("linkInfo");
            if (!TextUtils.isEmpty(linkInfoStr)) {
                // Parses the JSON into LinkDataCredit, converts it to a LinkInfo and opens it.
                // Malformed JSON or a failed conversion is only logged, and a null LinkInfo opens
                // nothing.
                try {
                    LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromCredit(context,
                            new Gson().fromJson(linkInfoStr, LinkDataCredit.class));
                    if (linkInfo != null) {
                        linkInfo.open(context);
                    }
                } catch (Exception e) {
                    UCLogUtil.i(e.getMessage());
                }
            }
        }

        if (TextUtils.equals(action, "com.veldatia.action.receiver.credits.sign.notice.cancel")) {
            //点击删除
        }
    }
}

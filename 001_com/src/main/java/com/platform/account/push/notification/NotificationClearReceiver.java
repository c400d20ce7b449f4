/*
 * Records a trace event when a notification with pushType TRUSTED_DEVICE_CODE is cleared. The
 * event carries the message trace id and the action clear, under source info whose app trace id is
 * set from the intent.
 */
package com.platform.account.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.base.data.AcSourceInfo;

import app.context.AppContext;
import app.env.PackageUtils;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;

public class NotificationClearReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.logInfoTagged("NotificationClearReceiver", "通知被清理---");
        try {
            // An intent without extras makes getExtras return null, so the next call throws and
            // the catch below logs it.
            Bundle extras = intent.getExtras();
            String pushType = extras.getString("pushType");
            if ("TRUSTED_DEVICE_CODE".equals(pushType)) {
                // Absent trace ids default to empty strings rather than null.
                String requestTraceId = extras.getString("requestTraceId", "");
                AcSourceInfo sourceInfo = PackageUtils.getSourceInfo();
                sourceInfo.setAppTraceId(requestTraceId);
                String messageTraceId = extras.getString("messageTraceId", "");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AppContext.buildExtras(messageTraceId, "clear"));
            }

        } catch (Exception e) {
            LogUtil2.logInfoTagged("NotificationClearReceiver", "reportNotificationClear e = " + e);
        }
    }
}

/*
 * Shows push messages of type "NOTIFY" as notifications: the body content is parsed into a
 * NotificationBean and passed, with the original push entity, to PushNotificationCreator.
 */
package app.account.bootstrap;

import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;

import account.nearlog.LogUtil2;
import app.push2.PushNotificationCreator;
import push.PushHandler;

/**
 * 描述：消息直接显示在通知栏
 */
public class NotificationPushHandler implements PushHandler {
    private static final String TAG = "AcNotificationPushHandler";
    @Override
    public boolean handleMessage(AcAccountPushBody paramPushBody) {
        LogUtil2.logInfoTagged(TAG, "handleMessage");
        NotificationBean notificationBean = NotificationBean.fromGson(paramPushBody.getContent());
        // A parse failure returns false, reporting the message as not consumed; a shown
        // notification returns true.
        if (notificationBean == null) {
            LogUtil2.logWarningTagged(TAG, "parse notificationBean error");
            return false;
        }

        PushNotificationCreator.instance.createNotification(notificationBean, paramPushBody.originPushEntity);
        LogUtil2.logInfoTagged(TAG, "show notification");
        return true;
    }

    @Override
    public String getPushType() {
        return "NOTIFY";
    }
}

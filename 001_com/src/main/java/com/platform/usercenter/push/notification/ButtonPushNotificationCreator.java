/*
 * Turns a ButtonNotificationBean and its push DataMessage into a system notification with an
 * optional action button. The public showNotification validates the bean and drops icon and image
 * URLs that are not network URLs. It then either posts at once or loads the icon and then the
 * image through Glide callbacks, posting from the image callback. Taps on the body and on the
 * button both become broadcasts to NotificationButtonClickReceiver carrying the target URL, the
 * notification id and whether to go through the main screen.
 */
package com.platform.usercenter.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.NotificationHelper;
import com.platform.usercenter.executor.MsgCenterPushExecutor;
import com.platform.usercenter.support.glide.GlideCallback;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.util.AppInfoUtil;

import java.util.Map;

public class ButtonPushNotificationCreator  {

    private static final String TAG = "PushNotificationCreator";
    /**
     * Preference key holding the id of the most recently posted notification; each post overwrites
     * it.
     */
    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";
    /**
     * A pushProcessType equal to this makes clicks jump immediately; any other value, null
     * included, routes through the main screen.
     */
    public static final String PUSHED_TYPE = "PUSHED";

    public static ButtonPushNotificationCreator INSTANCE = new ButtonPushNotificationCreator();

    /**
     * Builds the broadcast PendingIntent for the body or the button; its extras are all the
     * receiver gets from this class.
     */
    private PendingIntent createPendingIntent(DataMessage sptDataMessage, String url, int notifyId, boolean needToMain){
        UCLogUtil.i(TAG,url);
        Intent intent = new Intent(BaseApp.mContext, NotificationButtonClickReceiver.class);
        if (sptDataMessage != null) {
            UCLogUtil.i(TAG,"sptDataMessage!=null");
            // Serialized to JSON so the receiver can rebuild the message and report push_click.
            intent.putExtra("sptDataMessage",new Gson().toJson(sptDataMessage));
        }
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL, url);
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_NOTIFICATION_ID, notifyId);
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_NEED_TO_MAIN, needToMain);

        int flags;
        // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT replaces the extras of a
        // matching existing PendingIntent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Different URLs usually give different codes, so the body and button intents do not
        // overwrite each other's extras. Example: notifyId 2 with a null URL gives 62; overflow
        // just wraps.
        int requestCode = 31 * notifyId + (url == null ? 0 : url.hashCode());
        return PendingIntent.getBroadcast(BaseApp.mContext, requestCode, intent, flags);
    }

    /**
     * First stage of the chain: whatever the icon outcome, it reports it and moves on to the
     * image, passing the icon bitmap or null.
     */
    private void loadIcon(final ButtonNotificationBean entity, DataMessage sptDataMessage){
        GlideManager.getInstance().loadLister(BaseApp.mContext, entity.iconUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                statisticUpload(entity.iconUrl,  e);
                loadImageBitmap(entity, null, sptDataMessage);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap) {
                statisticUpload(entity.iconUrl, null);
                loadImageBitmap(entity, bitmap, sptDataMessage);
                return true;
            }
        });
    }

    /**
     * Second stage: posts with the image as the big picture and the earlier icon as the large
     * icon, then reports the image load.
     */
    private void loadImageBitmap(final ButtonNotificationBean entity, final Bitmap largeIcon, DataMessage sptDataMessage) {
        GlideManager.getInstance().loadLister(BaseApp.mContext, entity.imageUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                showNotification(entity, null, largeIcon, sptDataMessage);
                statisticUpload(entity.imageUrl, e);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap) {
                showNotification(entity, bitmap, largeIcon, sptDataMessage);
                statisticUpload(entity.imageUrl, null);
                return true;
            }
        });
    }

    /**
     * Both title and content must be non-empty; a null bean is rejected.
     */
    private boolean notificationValid(ButtonNotificationBean notificationBean) {
        if (notificationBean == null) {
            return false;
        } else return !TextUtils.isEmpty(notificationBean.title) && !TextUtils.isEmpty(notificationBean.content);
    }

    /**
     * Reports every load outcome, success included, with the exception message or an empty string.
     * Skipped for an empty URL, which covers URLs nulled earlier, and when there is no network
     * connection.
     */
    private void statisticUpload(String url, GlideException e) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            return;
        }
        Map<String, String> map = MsgCenterPushExecutor.getTraceMap();
        map.put("push notification", url);
        map.put("exception", e == null ? "" : e.getMessage());
        AutoTrace.Companion.get().upload(map);
        UCLogUtil.w(TAG, "push notification url load fail url = " + url + "\n"
                + " exception = " + (e == null ? "" : e.getMessage()));
    }

    public void showNotification(ButtonNotificationBean notificationBean, final DataMessage sptDataMessage) {
        if (!notificationValid(notificationBean)) {
            UCLogUtil.i(TAG, "notificationBean is invalid");
            return;
        }
        String iconNetWorkUrl = null;
        String imageNetWorkUrl = null;
        if (URLUtil.isNetworkUrl(notificationBean.iconUrl)) {
            iconNetWorkUrl = notificationBean.iconUrl;
        }
        if (URLUtil.isNetworkUrl(notificationBean.imageUrl)) {
            imageNetWorkUrl = notificationBean.imageUrl;
        }
        // Overwrites the bean's own fields, so a non-network URL becomes null for the loaders and
        // for statisticUpload.
        notificationBean.iconUrl = iconNetWorkUrl;
        notificationBean.imageUrl = imageNetWorkUrl;
        // The Glide chain runs if either URL remains, always starting with the icon, even when
        // only the image URL is set.
        if (iconNetWorkUrl == null && imageNetWorkUrl == null) {
            showNotification(notificationBean, null, null, sptDataMessage);
        } else {
            loadIcon(notificationBean, sptDataMessage);
        }
    }

    private void showNotification(ButtonNotificationBean notificationBean, Bitmap bigPicture, Bitmap largePicture, DataMessage sptDataMessage) {
        UCLogUtil.i(TAG,"showNotification");
        String title = notificationBean.title;
        String content = notificationBean.content;
        String targetUrl = notificationBean.linkedUrl;
        // Example: "PUSHED" gives false and an immediate jump; null or any other value gives true.
        boolean needToMain = !PUSHED_TYPE.equals(notificationBean.pushProcessType);

        // On Android 8.0 and later the notification appears only if a channel with id "usercenter"
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.mContext)
                .setChannelId("usercenter")
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(AppInfoUtil.getAppIconId())
                .setLargeIcon(largePicture);

        // Without a big picture the expanded view shows text; with one it shows the image with the
        // content as summary.
        if(bigPicture == null) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(notificationBean.title);
            builder.setStyle(bigTextStyle);
        } else {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(notificationBean.content);
            bigPictureStyle.setBigContentTitle(notificationBean.title);
            bigPictureStyle.bigPicture(bigPicture);
            builder.setStyle(bigPictureStyle);
        }

        // The message's own id is used when non-zero, else its hashCode, and 0 with no message.
        // Both PendingIntents carry this id so the receiver can cancel this notification.
        int notifyId = 0;
        if (sptDataMessage != null) {
            UCLogUtil.i(TAG,"PushNotificationCreator getNotifyID = "+sptDataMessage.getNotifyID());
            if (sptDataMessage.getNotifyID() != 0) {
                notifyId = sptDataMessage.getNotifyID();
            } else {
                notifyId = sptDataMessage.hashCode();
            }
        }

        // A failure building the tap intent is logged and the notification is still posted, just
        // without a tap action.
        if(!TextUtils.isEmpty(targetUrl)) {
            try {
                builder.setContentIntent(createPendingIntent(sptDataMessage,targetUrl,notifyId,needToMain));
            } catch (Exception e) {
                UCLogUtil.e(TAG,e);
            }
        }

        // Added only when the button has a label; its target comes from buttonLinkedUrl, not
        // linkedUrl.
        if(!TextUtils.isEmpty(notificationBean.buttonName)) {
            try {
                String buttonUrl = notificationBean.buttonLinkedUrl;
                PendingIntent buttonIntent = createPendingIntent(sptDataMessage,buttonUrl,notifyId,needToMain);
                builder.addAction(AppInfoUtil.getAppIconId(), notificationBean.buttonName, buttonIntent);
            } catch (Exception e) {
                UCLogUtil.e(TAG,e);
            }
        }
        Notification notification = builder.build();
        NotificationHelper.notify(BaseApp.mContext, notifyId, notification);
        SPreferenceCommonHelper.setInt(BaseApp.mContext, KEY_LAST_NOTIFY_ID, notifyId);
    }
}

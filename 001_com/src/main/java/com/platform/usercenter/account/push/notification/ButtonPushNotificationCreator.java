/*
 * Builds and posts a notification from a button payload, with an optional action button, after
 * optionally fetching an icon and a big picture. The public showNotification validates and
 * sanitises the bean. It then either posts at once or chains an icon load and a picture load,
 * whose callbacks carry both bitmaps into the private showNotification. Both the body tap and the
 * button broadcast to NotificationButtonClickReceiver through createPendingIntent, carrying the
 * link, the notification id and whether to take the delayed jump path. The id used is saved in
 * shared preferences under the same key that PushNotificationCreator writes.
 */
package com.platform.usercenter.account.push.notification;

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
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.account.util.NotificationHelper;
import com.platform.usercenter.support.glide.GlideCallback;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

public class ButtonPushNotificationCreator {

    /**
     * Shared instance; the class keeps no per-call state, so all data travels through parameters
     * and the Glide callbacks.
     */
    public static ButtonPushNotificationCreator INSTANCE = new ButtonPushNotificationCreator();

    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";
    private static final String TAG = "PushNotificationCreator";

    public static final String PUSHED_TYPE = "PUSHED";


    private PendingIntent createPendingIntent(DataMessage sptDataMessage, String linkedUrl, int notifyId, boolean needToMain) {
        UCLogUtil.i(TAG, linkedUrl);
        final Intent intent = new Intent(BaseApp.mContext, NotificationButtonClickReceiver.class);
        if (sptDataMessage != null) {
            UCLogUtil.i(TAG, "sptDataMessage!=null");
            // Serialized so the receiver can rebuild the push message and report the click
            // statistic; without a push message no statistic is reported.
            intent.putExtra("sptDataMessage", new Gson().toJson(sptDataMessage));
        }
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL, linkedUrl);
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_NOTIFICATION_ID, notifyId);
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_NEED_TO_MAIN, needToMain);
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // The request code mixes in the link so the body and button intents do not collapse into
        // one PendingIntent under FLAG_UPDATE_CURRENT, since they target the same receiver and
        // differ only in extras. Example: notifyId 2 and a null link give 62; int overflow simply
        // wraps.
        int requestCode = 31 * notifyId + (linkedUrl == null ? 0 : linkedUrl.hashCode());
        return PendingIntent.getBroadcast(BaseApp.mContext, requestCode, intent, flags);
    }

    /**
     * push通知格式
     * {
     * "title":"标题",
     * "content":"内容",
     * "linkedUrl":"url",
     * "iconUrl":"url",
     * "imageUrl":"url"
     * }
     */
    public void showNotification(final ButtonNotificationBean msgBean, DataMessage mDataMessage) {
        if (!notificationValid(msgBean)) {
            UCLogUtil.i(TAG, "notificationBean is invalid");
            return;
        }
        // Only http or https URLs are kept; anything else becomes null in the bean itself, so
        // later steps see null.
        String testIcon = URLUtil.isNetworkUrl(msgBean.iconUrl) ? msgBean.iconUrl : null;
        String testImage = URLUtil.isNetworkUrl(msgBean.imageUrl) ? msgBean.imageUrl : null;
        msgBean.iconUrl = testIcon;
        msgBean.imageUrl = testImage;
        if (testIcon == null && testImage == null) {
            //如果icon和image都不是网络图片，直接显示通知
            showNotification(msgBean, null, null, mDataMessage);
            return;
        }
        //加载图片
        loadIcon(msgBean, mDataMessage);
    }

    /**
     * 先加载Icon，再加载Image
     */
    private void loadIcon(final ButtonNotificationBean msgBean, final DataMessage dataMessage) {
        // Either icon outcome continues to the picture load, passing the icon or null, so a failed
        // icon never blocks the notification.
        GlideManager.getInstance().loadLister(BaseApp.mContext, msgBean.iconUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException exception) {
                statisticUpload(msgBean.iconUrl, exception);
                loadImageBitmap(msgBean, null, dataMessage);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap icon) {
                statisticUpload(msgBean.iconUrl, null);
                loadImageBitmap(msgBean, icon, dataMessage);
                return true;
            }
        });
    }

    private void loadImageBitmap(final ButtonNotificationBean msgBean, final Bitmap icon, final DataMessage dataMessage) {
        GlideManager.getInstance().loadLister(BaseApp.mContext, msgBean.imageUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException exception) {
                showNotification(msgBean, null, icon, dataMessage);
                statisticUpload(msgBean.imageUrl, exception);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap image) {
                showNotification(msgBean, image, icon, dataMessage);
                statisticUpload(msgBean.imageUrl, null);
                return true;
            }
        });
    }

    private boolean notificationValid(ButtonNotificationBean msgBean) {
        if (msgBean == null) {
            return false;
        }
        return !(TextUtils.isEmpty(msgBean.title) || TextUtils.isEmpty(msgBean.content));
    }

    private void statisticUpload(String loadUrl, GlideException e) {
        // Skips the upload for an empty URL and when offline; it is called after each load, with a
        // null exception on success.
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            return;
        }
        //上传统计
        new WBStatisticsHelper.StatBuilder()
                .logTag("106")
                .eventId("10607100001")
                .putInfo("push notification", loadUrl)
                .putInfo("exception", e == null ? "" : e.getMessage())
                .statistics();
        UCLogUtil.w(TAG, "push notification url load fail "
                + "url = " + loadUrl + "\n" + " exception = " + (e != null ? e.getMessage() : ""));
    }

    private void showNotification(ButtonNotificationBean msgBean, Bitmap image, Bitmap icon, DataMessage dataMessage) {
        UCLogUtil.i(TAG, "showNotification");
        String titleStr = msgBean.title;
        String contentStr = msgBean.content;
        String linkedStr = msgBean.linkedUrl;
        // pushProcessType PUSHED gives false, while null or any other value gives true.
        boolean needToMain = !PUSHED_TYPE.equals(msgBean.pushProcessType);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.mContext)
                .setChannelId("usercenter")
                .setContentTitle(titleStr)
                .setContentText(contentStr)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_nearme_usercenter)
                .setLargeIcon(icon);
        // Without a picture, a big-text style is used with only the title set; with one, the
        // picture is shown with the content as its summary.
        if (image == null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(msgBean.title));
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setSummaryText(msgBean.content)
                    .setBigContentTitle(msgBean.title)
                    .bigPicture(image));
        }
        // Notify id is 0 without a push message; otherwise it is the SDK id when nonzero, else the
        // message's hashCode.
        int notifyId = 0;
        if (dataMessage != null) {
            UCLogUtil.i(TAG, "PushNotificationCreator getNotifyID = " + dataMessage.getNotifyID());
            if (dataMessage.getNotifyID() != 0) {
                notifyId = dataMessage.getNotifyID();
            } else {
                notifyId = dataMessage.hashCode();
            }
        }
        // Each PendingIntent is built in its own try block, so a failure on the body intent still
        // allows the button and the post.
        if (!TextUtils.isEmpty(linkedStr)) {
            try {
                builder.setContentIntent(createPendingIntent(dataMessage, linkedStr, notifyId, needToMain));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        // The button appears only when it has a label; it targets buttonLinkedUrl with the same id
        // and needToMain as the body.
        if (!TextUtils.isEmpty(msgBean.buttonName)) {
            try {
                PendingIntent intent = createPendingIntent(dataMessage, msgBean.buttonLinkedUrl, notifyId, needToMain);
                builder.addAction(R.drawable.ic_launcher_nearme_usercenter, msgBean.buttonName, intent);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        NotificationHelper.notify(BaseApp.mContext, notifyId, builder.build());
        SPreferenceCommonHelper.setInt(BaseApp.mContext, KEY_LAST_NOTIFY_ID, notifyId);
    }
}

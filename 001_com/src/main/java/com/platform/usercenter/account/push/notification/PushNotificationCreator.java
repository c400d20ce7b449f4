/*
 * Builds and posts a system notification from a parsed push payload, optionally fetching an icon
 * and a big picture first. The public showNotification validates the bean and drops any icon or
 * picture URL that is not a network URL. It then either posts at once or chains two Glide loads,
 * icon then picture, with each callback passing its bitmap on so the private showNotification
 * receives both. Tapping the notification broadcasts to NotificationClickReceiver with the link
 * and the serialized push message. The last used id is saved in shared preferences under the same
 * key that ButtonPushNotificationCreator writes.
 */
package com.platform.usercenter.account.push.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.account.util.NotificationHelper;
import androidx.core.app.NotificationCompat;
import com.platform.usercenter.support.glide.GlideCallback;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

public class PushNotificationCreator {

    /**
     * Shared instance; the class keeps no per-call state, so all data travels through method
     * parameters and the Glide callbacks.
     */
    public static PushNotificationCreator INSTANCE = new PushNotificationCreator();

    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";
    private static final String TAG = "PushNotificationCreator";


    /*
        Push notification format
        {
            "title":"title",
            "content":"content",
            "linkedUrl":"intent scheme uri",
            "iconUrl":"url",
            "imageUrl":"url"
        }
     */
    public void showNotification(NotificationBean msgBean, DataMessage dataMessage) {
        // Both title and content must be non-empty; a null bean, or either field null or empty,
        // posts nothing.
        if (!notificationValid(msgBean)) {
            UCLogUtil.i(TAG, "notificationBean is invalid");
            return;
        }
        String testIcon = URLUtil.isNetworkUrl(msgBean.iconUrl) ? msgBean.iconUrl : null;
        String testImage = URLUtil.isNetworkUrl(msgBean.imageUrl) ? msgBean.imageUrl : null;
        // The bean is rewritten in place, so a non-network value such as an empty string or a
        // local path becomes null before loading starts.
        msgBean.iconUrl = testIcon;
        msgBean.imageUrl = testImage;
        if (testIcon == null && testImage == null) {
            //将icon，image设为null则不会触发加载
            showNotification(msgBean, null, null, dataMessage);
            return;
        }
        //开始加载
        loadIcon(msgBean, dataMessage);
    }

    /**
     * Icon failure does not stop the chain: the picture load still runs with a null icon, so the
     * notification is posted either way.
     */
    private void loadIcon(final NotificationBean msgBean, final DataMessage dataMessage) {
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

    /**
     * Runs after the icon step; whatever the picture result, the notification is posted, as a
     * text-style one when the picture failed.
     */
    private void loadImageBitmap(final NotificationBean msgBean, final Bitmap icon, final DataMessage dataMessage) {
        GlideManager.getInstance().loadLister(BaseApp.mContext, msgBean.imageUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                showNotification(msgBean, null, icon, dataMessage);
                statisticUpload(msgBean.imageUrl, e);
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

    private boolean notificationValid(NotificationBean msgBean) {
        if (msgBean == null) {
            return false;
        }
        return !(TextUtils.isEmpty(msgBean.title) || TextUtils.isEmpty(msgBean.content));
    }


    /**
     * Returns without uploading when the URL is empty or there is no network connection; a null
     * exception is sent as an empty string.
     */
    private void statisticUpload(String loadUrl, GlideException e) {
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

    private void showNotification(NotificationBean msgBean, Bitmap image, Bitmap icon, DataMessage dataMessage) {
        UCLogUtil.i(TAG, "showNotification");
        String titleStr = msgBean.title;
        String contentStr = msgBean.content;
        String linkedStr = msgBean.linkedUrl;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.mContext)
                .setChannelId("usercenter")
                .setContentTitle(titleStr)
                .setContentText(contentStr)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_nearme_usercenter)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setLargeIcon(icon);
        // Without a picture, the expanded view shows the full content text; with one, it shows the
        // picture with the content as its summary.
        if (image == null) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(msgBean.title)
                    .bigText(msgBean.content));
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setSummaryText(msgBean.content)
                    .setBigContentTitle(msgBean.title)
                    .bigPicture(image));
        }
        // No push message gives 0; a nonzero SDK notify id is used as is, so 1005 stays 1005; a
        // zero id falls back to the message's hashCode.
        int notifyId = 0;
        if (dataMessage != null) {
            UCLogUtil.i("PushNotificationCreator getNotifyID = " + dataMessage.getNotifyID());
            if (0 != dataMessage.getNotifyID()) {
                notifyId = dataMessage.getNotifyID();
            } else {
                notifyId = dataMessage.hashCode();
            }
        }
        // With no link, no content intent is set and a tap launches nothing.
        if (!TextUtils.isEmpty(linkedStr)) {
            try {
                final Intent intent = new Intent(BaseApp.mContext, NotificationClickReceiver.class);
                if (dataMessage != null) {
                    UCLogUtil.i("ClickReceiverTAG", "sptDataMessage!=null");
                    intent.putExtra("sptDataMessage", new Gson().toJson(dataMessage));
                }
                intent.putExtra("linkedUrl", linkedStr);
                PendingIntent contentIntent;
                // The id doubles as the PendingIntent request code, and FLAG_UPDATE_CURRENT reuses
                // a PendingIntent whose intent matches apart from extras, so two notifications
                // sharing an id also share the latest link and message. When Version.hasS() is
                // true, the PendingIntent is also made immutable.
                if (Version.hasS()) {
                    contentIntent = PendingIntent.getBroadcast(
                            BaseApp.mContext,
                            notifyId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = PendingIntent.getBroadcast(
                            BaseApp.mContext,
                            notifyId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                builder.setContentIntent(contentIntent);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        NotificationHelper.notify(BaseApp.mContext, notifyId, builder.build());
        //记录最后使用ID
        SPreferenceCommonHelper.setInt(BaseApp.mContext, KEY_LAST_NOTIFY_ID, notifyId);
    }

}

/*
 * Builds and posts a system notification from a push payload. The public showNotification checks
 * the title and content and clears icon and image URLs that are not network URLs. It then either
 * posts at once or chains two asynchronous Glide loads: the icon first, then the big image, each
 * continuing with a null bitmap on failure. The private showNotification picks the big-picture or
 * big-text style, derives the notification ID from the push entity, and adds a broadcast tap
 * action to NotificationClickReceiver when a linked URL exists. It then posts the notification and
 * stores its ID in shared preferences.
 */
package com.platform.usercenter.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.NotificationHelper;
import com.platform.usercenter.newcommon.util.UCNotificationCompat;
import com.platform.usercenter.push.PushEntity;
import com.platform.usercenter.support.glide.GlideCallback;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationCreator {

    /**
     * Shared instance; the class keeps no per-call fields, so one object can serve every push.
     */
    public static PushNotificationCreator INSTANCE = new PushNotificationCreator();

    private static final String TAG = "PushNotificationCreator";
    /**
     * Preference key under which the ID of the most recently posted notification is saved.
     */
    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";

    /**
     * First stage of the image chain: the image load starts only after the icon attempt ends, and
     * it receives the icon bitmap or null.
     */
    private void loadIcon(final NotificationBean entity, final PushEntity dataMessage) {
        GlideManager.getInstance().loadLister(BaseApp.mContext, entity.iconUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                statisticUpload(entity.iconUrl, e);
                // A failed icon does not stop the notification; it goes on without a large icon.
                loadImageBitmap(entity, null, dataMessage);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource) {
                statisticUpload(entity.iconUrl, null);
                loadImageBitmap(entity, resource, dataMessage);
                return true;
            }
        });
    }

    /**
     * Second stage: both outcomes end in showNotification, with a null image on failure so the
     * big-text style is used. It also runs when only the icon URL was set, in which case
     * entity.imageUrl is null here.
     */
    private void loadImageBitmap(final NotificationBean entity, final Bitmap icon, final PushEntity dataMessage) {
        GlideManager.getInstance().loadLister(BaseApp.mContext, entity.imageUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                showNotification(entity, null, icon, dataMessage);
                statisticUpload(entity.imageUrl, e);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource) {
                showNotification(entity, resource, icon, dataMessage);
                statisticUpload(entity.imageUrl, null);
                return true;
            }
        });
    }


    /**
     * Both title and content must be non-empty; for example, title "Hi" with empty content is
     * rejected and nothing is shown.
     */
    private boolean notificationValid(NotificationBean notificationBean) {
        if (notificationBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(notificationBean.title) && !TextUtils.isEmpty(notificationBean.content);
    }

    /**
     * Sends one load outcome to tracing and logs it. It is skipped for an empty URL or when the
     * device has no network. On success e is null, so the exception field is an empty string.
     */
    private void statisticUpload(String iconUrl, GlideException e) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("log_tag", "106");
        params.put("event_id", "10607100001");
        params.put("push notification", iconUrl);
        params.put("exception", e == null ? "" : e.getMessage());
        AutoTrace.Companion.get().upload(params);
        UCLogUtil.w(TAG, "push notification url load fail url = " + iconUrl + "\n exception = " + (e != null ? e.getMessage() : ""));
    }

    /**
     * Public entry point; invalid beans are logged and dropped before any image work.
     */
    public void showNotification(NotificationBean notificationBean, final PushEntity dataMessage) {
        if (!notificationValid(notificationBean)) {
            UCLogUtil.i(TAG, "notificationBean is invalid");
            return;
        }
        // Non-network values, such as a local path or an empty string, become null and are written
        // back, so the loaders see only http or https URLs.
        String iconUrl = URLUtil.isNetworkUrl(notificationBean.iconUrl) ? notificationBean.iconUrl : null;
        String imageUrl = URLUtil.isNetworkUrl(notificationBean.imageUrl) ? notificationBean.imageUrl : null;
        notificationBean.iconUrl = iconUrl;
        notificationBean.imageUrl = imageUrl;

        // With nothing to download, post right away. Otherwise start the icon-then-image chain,
        // even if only one of the two URLs is set.
        if (iconUrl == null && imageUrl == null) {
            showNotification(notificationBean, null, null, dataMessage);
        } else {
            loadIcon(notificationBean, dataMessage);
        }
    }

    private void showNotification(NotificationBean notificationBean, Bitmap imageBitmap, Bitmap iconBitmap, PushEntity dataMessage) {
        UCLogUtil.i(TAG, "showNotification");
        String title = notificationBean.title;
        String content = notificationBean.content;
        String linkedUrl = notificationBean.linkedUrl;

        UCNotificationCompat.Builder builder = new UCNotificationCompat.Builder(BaseApp.mContext)
                .setChannelId("usercenter")
                .setContentTitle(title)
                .setContentText(content)
                .setCancelable(true)
                .setSmallIcon(AppInfoUtil.getAppIconId())
                .setDefaultSound(Notification.DEFAULT_SOUND)
                .setLargeIcon(iconBitmap);

        // Without a picture, the big-text style shows the full content when expanded; with one,
        // the content becomes the summary text under the picture.
        if (imageBitmap == null) {
            builder.setStyle(new UCNotificationCompat.BigTextStyle()
                    .setBigContentTitle(notificationBean.title)
                    .setBigText(notificationBean.content));
        } else {
            builder.setStyle(new UCNotificationCompat.BigPictureStyle()
                    .setSummaryText(notificationBean.content)
                    .setBigContentTitle(notificationBean.title)
                    .bigPicture(imageBitmap));
        }
        // ID choice: 0 without a push entity; otherwise the entity's mNotifyID, falling back to
        // its hashCode when mNotifyID is 0.
        int notifyID = 0;
        if (dataMessage != null) {
            UCLogUtil.i("PushNotificationCreator getNotifyID = " + dataMessage.mNotifyID);
            notifyID = dataMessage.mNotifyID;
            if (notifyID == 0) {
                notifyID = dataMessage.hashCode();
            }
        }

        // A tap action is added only when there is a linked URL. The push entity goes along as
        // JSON under sptDataMessage so the receiver can rebuild it.
        if (!TextUtils.isEmpty(linkedUrl)) {
            try {
                Intent intent = new Intent(BaseApp.mContext, NotificationClickReceiver.class);

                if (dataMessage != null) {
                    UCLogUtil.i("ClickReceiverTAG", "sptDataMessage!=null");
                    intent.putExtra("sptDataMessage", new Gson().toJson(dataMessage));
                }
                intent.putExtra("linkedUrl", linkedUrl);
                int flag;
                // When Version.hasS() is true, FLAG_IMMUTABLE is added because newer Android
                // requires PendingIntents to declare mutability. FLAG_UPDATE_CURRENT refreshes the
                // extras of an existing PendingIntent with the same request code.
                if (Version.hasS()) {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                // The notification ID doubles as the request code, so notifications with different
                // IDs keep separate PendingIntents instead of overwriting each other's extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApp.mContext, notifyID, intent, flag);
                builder.setContentIntent(pendingIntent);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        NotificationHelper.notify(BaseApp.mContext, notifyID, builder.build());
        // Saved after posting, so the stored value is the ID that was actually used.
        SPreferenceCommonHelper.setInt(BaseApp.mContext, KEY_LAST_NOTIFY_ID, notifyID);
    }
}

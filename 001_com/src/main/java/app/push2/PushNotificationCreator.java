/*
 * Turns a push NotificationBean into a posted system notification through an asynchronous chain.
 * createNotification validates the bean and starts the icon load, IconLoadCallback forwards to
 * loadImageAndShow for the main image, and ImageLoadCallback calls showNotification with whatever
 * bitmaps loaded. When neither URL is http or https, the chain is skipped and showNotification
 * runs at once. showNotification picks the style, derives the notification id, attaches click and
 * delete pending intents, posts the notification and stores the id under last_notify_id.
 */
package app.push2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.content.d_2;

import com.google.gson.Gson;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.glide.ImageLoader;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.notification.NotificationClearReceiver;
import com.platform.account.push.notification.NotificationClickReceiver;

import java.util.HashMap;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.common.io.NetworkUtil;
import app.component.ProviderRouter;
import app.notification.NotificationHelper;

/**
 * 推送通知栏相关
 */
public class PushNotificationCreator {

    /**
     * Shared creator passed along through the callbacks; per-notification data travels in the
     * callback fields, not in this object.
     */
    public static PushNotificationCreator instance = new PushNotificationCreator();

    public void createNotification(NotificationBean notificationBean,
            AcPushEntity entity) {
        // A null bean, or an empty title or content, drops the notification entirely with only an
        // info log.
        if (!(notificationBean != null && !TextUtils.isEmpty(notificationBean.title) && !TextUtils.isEmpty(notificationBean.content))) {
            LogUtil2.logInfoTagged("PushNotificationCreator", "notificationBean is invalid");
            return;
        }
        final String bitmapUrl;
        // URLUtil.isNetworkUrl accepts only http and https URLs, so null, empty or other schemes
        // count as absent.
        if (URLUtil.isNetworkUrl(notificationBean.iconUrl)) {
            bitmapUrl = notificationBean.iconUrl;
        } else {
            bitmapUrl = null;
        }

        String url = null;
        if (URLUtil.isNetworkUrl(notificationBean.imageUrl)) {
            url = notificationBean.imageUrl;
        }
        // When at least one URL is usable, the icon load always runs first, even with a null icon
        // URL, and the main image load follows from its callback.
        if (bitmapUrl == null && url == null) {
            // 两图都无效 → 直接显示纯文字通知
            showNotification(ProviderRouter.InstanceHolder.instance.appContext, notificationBean, null,
                    null, entity);
            return;
        }
        // 加载图标
        ImageLoader.getInstance(ProviderRouter.InstanceHolder.instance.appContext).loadLister(
                ProviderRouter.InstanceHolder.instance.appContext,
                bitmapUrl, new IconLoadCallback(this, notificationBean, entity));
    }

    /**
     * Static, so the icon callback can resume the chain; the main image URL is checked again here
     * and passed as null if it is not http or https, while the loaded icon rides along in the new
     * callback.
     */
    public static void loadImageAndShow(PushNotificationCreator instance, final NotificationBean bean, final Bitmap bitmap,
            AcPushEntity entity) {
        // 加载主图
        final Context context = ProviderRouter.InstanceHolder.instance.appContext;
        ImageLoader.getInstance(context).loadLister(context,
                URLUtil.isNetworkUrl(bean.imageUrl) ? bean.imageUrl : null,
                new ImageLoadCallback(instance, context, bean,bitmap, entity));

    }

    /**
     * Nothing is reported or logged when the URL is empty or the network is unavailable.
     */
    public static void logIconLoadFailure(PushNotificationCreator instance, String iconUrl, Exception e) {
        if (!TextUtils.isEmpty(iconUrl) && NetworkUtil.isNetworkAvailable(
                ProviderRouter.InstanceHolder.instance.appContext)) {
            String logTag = "106";
            String eventId = "10607100001";
            HashMap<String, String> dataMap = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", logTag, "event_id", eventId);
            dataMap.put("push notification", iconUrl);
            // A null exception is recorded as an empty string.
            dataMap.put("exception", e == null ? "" : e.getMessage());
            d_2.o0(dataMap);
            LogUtil2.logAsync("PushNotificationCreator",
                    "push notification url load fail url = " + iconUrl + "\n exception = "
                            + (null != e ? e.getMessage() : ""));
        }
    }

    // 最终构建并显示通知的方法，无论图标/图片加载结果如何，最终都走到这里
    public final void showNotification(Context context, NotificationBean bean, Bitmap tmp,
            Bitmap largeIconBitmap,
            AcPushEntity entity) {
        LogUtil2.logInfoTagged("PushNotificationCreator", "showNotification");
        // Zero marks that the entity gave no id, and it is also the id used when the entity is
        // null.
        final int HASH_CODE_INVALID = 0;
        // 提取通知文本/链接/扩展数据
        String title = bean.title;
        String content = bean.content;
        String linkedUrl = bean.linkedUrl;
        Bundle bundle = bean.data;
        String channelId = bean.channelId;
        // A bean without a channel id falls back to the default importance channel.
        if (channelId == null) channelId = "account_importance_default";
        // 构建通知（使用渠道）
        Notification.Builder mBuilder = NotificationHelper.createBuilder(context, channelId)
                .setContentTitle(title).setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND).setLargeIcon(largeIconBitmap);
        // tmp is the main picture: null gives the expandable text style, otherwise the picture
        // style with the content as summary text; largeIconBitmap is set as the large icon either
        // way, null included.
        if (null == tmp) {
            mBuilder.setStyle(new Notification.BigTextStyle().setBigContentTitle(bean.title)
                    .bigText(bean.content));
        } else {
            mBuilder.setStyle(new Notification.BigPictureStyle()
                    .setSummaryText(bean.content)
                    .setBigContentTitle(bean.title)
                    .bigPicture(tmp));
        }

        // 3. 通知ID：基于 entity 的 notifyId 或 hashCode
        int notifyId = HASH_CODE_INVALID;
        if (entity != null) {
            LogUtil2.logInfo("PushNotificationCreator getNotifyID = " + entity.getNotifyID());
            // Example: getNotifyID 42 gives id 42, getNotifyID 0 gives entity.hashCode(), and with
            // no entity the id stays 0, so all such notifications share id 0.
            notifyId = entity.getNotifyID() != HASH_CODE_INVALID ? entity.getNotifyID() :
                    entity.hashCode();
        }
        // 4. 响应通知点击事件
        if (!TextUtils.isEmpty(linkedUrl)) {
            try {
                // 处理特殊标记：直接跳转Activity
                boolean isLaunchActivityDirectly =
                        bundle != null && bundle.getBoolean("launch_activity_directly", false);
                PendingIntent contentIntent;
                if (isLaunchActivityDirectly) {
                    // 直接启动Activity的Intent
                    Intent sIntent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
                    // The linked URL is parsed as an intent: URI; clearing the selector and the
                    // four URI-grant flags keeps the pending intent from carrying a selector or
                    // granting read, write, persistable or prefix URI access.
                    sIntent.setSelector(null);
                    sIntent.setFlags(sIntent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    if (bundle != null) sIntent.putExtras(bundle);
                    // The notify id doubles as the request code: with FLAG_UPDATE_CURRENT a
                    // matching pending intent gets its extras replaced, and FLAG_IMMUTABLE stops
                    // the sender's fill-in intent from changing it.
                    contentIntent = PendingIntent.getActivity(context, notifyId, sIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    // 广播 Intent（通知点击事件）
                    Intent sIntent = new Intent(context, NotificationClickReceiver.class);
                    // The whole entity is serialized with Gson under sptDataMessage for the click
                    // receiver.
                    if (entity != null) {
                        LogUtil2.logInfoTagged("ClickReceiverTAG", "sptDataMessage!=null");
                        sIntent.putExtra("sptDataMessage",
                                new Gson().toJson(entity));
                    }

                    if (bundle != null) sIntent.putExtras(bundle);
                    // linkedUrl is put after the bundle extras, so it overrides any bundle entry
                    // with the same key.
                    sIntent.putExtra("linkedUrl", linkedUrl);
                    contentIntent = PendingIntent.getBroadcast(context, notifyId, sIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                mBuilder.setContentIntent(contentIntent);
            } catch (Exception e) {
                // A malformed URI or any other failure here leaves the notification without a
                // content intent, but it is still posted.
                LogUtil2.logExceptionTagged("PushNotificationCreator", e);
            }
        }
        // 5. 删除（滑动通知）事件
        Intent deleteIntent = new Intent(context, NotificationClearReceiver.class);
        // The delete intent is attached whatever happened to the click intent, and it carries the
        // same bundle extras.
        if (bundle != null) deleteIntent.putExtras(bundle);
        // It shares notifyId as its request code with the click broadcast but targets a different
        // receiver, so the two stay separate pending intents.
        PendingIntent delPendingIntent = PendingIntent.getBroadcast(context, notifyId, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setDeleteIntent(delPendingIntent);
        // 6. 发送通知
        NotificationHelper.showNotification(context, notifyId, mBuilder);
        // 保存最后一个通知ID
        SharedPrefsHelper.put(context, "last_notify_id", notifyId);
    }

}

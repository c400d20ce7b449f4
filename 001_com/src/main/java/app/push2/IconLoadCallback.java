/*
 * Receives the outcome of the notification icon load. On success or failure alike it passes the
 * creator, bean and entity on to PushNotificationCreator.loadImageAndShow, and the two cases
 * differ only in whether the loaded bitmap or null is forwarded as the icon.
 */
package app.push2;

import android.graphics.Bitmap;

import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcPushEntity;

import imageloader.BitmapLoadListener;

// 图标加载结束后（无论图标是否加载成功）继续触发后续的 loadImageAndShow 异步操作
public class IconLoadCallback implements BitmapLoadListener {
        public final NotificationBean bean;
        
        public final PushNotificationCreator creator;

        public final AcPushEntity entity;

        public IconLoadCallback(PushNotificationCreator creator, NotificationBean bean, AcPushEntity entity){
                this.creator = creator;
                this.bean = bean;
                this.entity = entity;
         }

        @Override
            // 图标加载成功
             public boolean onResourceReady(Bitmap resource) {
                PushNotificationCreator.loadImageAndShow(creator, bean, resource, entity);
                // 返回true，表示事件已被处理
                return true;
        }

        @Override
            public boolean onLoadFailed( Exception e) {
                // A failure is first reported through logIconLoadFailure with the icon URL; the
                // main-image step then starts with a null icon, so the notification gets no large
                // icon.
                PushNotificationCreator.logIconLoadFailure(creator, bean.iconUrl, e);
                 // 图标加载失败，仍显示通知
                PushNotificationCreator.loadImageAndShow(creator, bean, null, entity);
                return true;
        }
    }

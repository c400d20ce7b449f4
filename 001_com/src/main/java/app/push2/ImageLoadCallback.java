/*
 * Receives the outcome of the main image load and ends the push notification chain by calling
 * creator.showNotification once, passing the icon bitmap it captured from the earlier icon step.
 */
package app.push2;

import android.content.Context;
import android.graphics.Bitmap;

import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcPushEntity;

import imageloader.BitmapLoadListener;

// 主图加载完成后的回调
    public class ImageLoadCallback implements BitmapLoadListener {
        public final Context context;
        
        public final NotificationBean bean;

        /**
         * Icon from the previous step, possibly null; it is always passed as the large icon.
         */
        public final Bitmap bitmap;

        public final AcPushEntity entity;

        public final PushNotificationCreator creator;

        public  ImageLoadCallback(PushNotificationCreator creator, Context context, NotificationBean bean, Bitmap bitmap, AcPushEntity entity){
                this.creator = creator;
                this.context = context;
                this.bean = bean;
                this.bitmap = bitmap;
                this.entity = entity;
        }

        @Override
        // 主图加载成功，显示大图样式通知
        public boolean onResourceReady(Bitmap resource) {
            creator.showNotification(context, bean, resource, bitmap, entity);
            return true;
        }

        @Override
        // 主图加载失败，降级为普通样式通知
            public boolean onLoadFailed(Exception e) {
            // The notification is posted before the failure is reported, so it appears even if
            // reporting fails; the report uses imageUrl, not iconUrl.
            creator.showNotification(context, bean, null, bitmap, entity);
            PushNotificationCreator.logIconLoadFailure(creator, bean.imageUrl, e);
            return true;
        }
    }

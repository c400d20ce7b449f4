/*
 * Implements ImageLoader2 on top of Glide. Each method builds one Glide request and does one of
 * three things: it blocks for a bitmap, it reports to a BitmapLoadListener, or it loads straight
 * into an ImageView. Only loadBitmap and loadLister check isContextActive first; the other methods
 * hand the context, or the view's context, to Glide directly. Several requests start from
 * GlobalGlideConfig.createRequestOptions() and then add placeholders, error images, cache
 * signatures or circle crops for that call. Failures in clearImageMemoryCache and loadBitmap are
 * logged and swallowed instead of thrown.
 */
package imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.platform.account.glide.GlobalGlideConfig;

import account.nearlog.LogUtil2;

import com.bumptech.glide.signature.ObjectKey;

public class GlideImageLoader implements ImageLoader2 {
    /**
     * A null context fails this check. An Activity passes only while it is neither destroyed nor
     * finishing, and any other Context, such as an Application, always passes.
     */
    public static boolean isContextActive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            Log.e("GlideUtil", "clearImageMemoryCache error: " + e.getMessage());
        }
    }

    /**
     * Blocks until Glide finishes, because submit().get() waits for the result, and Glide refuses
     * get() on the main thread. An inactive context, a failed load or an interruption all return
     * null.
     */
    @Override
    public Bitmap loadBitmap(Context context, String url) {
        if (!isContextActive(context)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(GlobalGlideConfig.createRequestOptions())
                    .submit()
                    .get();
        } catch (Exception e) {
            Log.e("GlideUtil", "Exception = " + e.getMessage());
        }
        return bitmap;
    }


    @Override
    public void loadLister(Context context, String url, final BitmapLoadListener listener) {
        // With an inactive context the method returns without starting a load, so the listener
        // never hears of success or failure.
        if (!isContextActive(context)) {
            return;
        }
        // submit() loads into a throwaway target. Each listener's boolean goes back to Glide,
        // where true means the event was handled and the target is not notified.
        Glide.with(context).asBitmap().load(url).apply(GlobalGlideConfig.createRequestOptions()).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // The GlideException reaches the listener as a plain Exception; listeners that
                // keep the default implementation return true.
                return listener.onLoadFailed(e);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource);
            }
        }).submit();

    }

    /**
     * 加载图片
     *
     * @param url     图片地址
     */
    @Override
    public void loadView(Context context, String url, int defaultRes, final ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(url);
        RequestOptions options = GlobalGlideConfig.createRequestOptions();
        // The same defaultRes is shown while loading and again if the load fails.
        options.placeholder(defaultRes);
        options.error(defaultRes);
        requestBuilder.apply(options).into(imageView);
    }

    /**
     * 展示圆形头像
     *
     * @param avatar    头像地址
     */
    @Override
    @SuppressLint("CheckResult")
    public void setCircularImage(ImageView imageView, String avatar, boolean isDefault, int realWidth, int resServerCircleErrorAvatarNotLogin, boolean isBindCache) {
        // A null avatar is only logged; nothing is loaded, so the view keeps its current image.
        if (avatar == null) {
            LogUtil2.logInfo("setCircularImage resource is null");
            return;
        }
        RequestOptions options = GlobalGlideConfig.createRequestOptions();
        // Zero means no resource, so the options keep whatever placeholder and error image they
        // were created with.
        if (resServerCircleErrorAvatarNotLogin != 0){
            options.error(resServerCircleErrorAvatarNotLogin).placeholder(resServerCircleErrorAvatarNotLogin);
        }
        // Using the current time as the signature gives each call a new cache key, so two calls
        // even a millisecond apart never share a cached avatar.
        if (isBindCache) {
            options.signature(new ObjectKey(System.currentTimeMillis()));
        }
        // isDefault with any width other than Integer.MAX_VALUE uses optionalCircleCrop, which
        // skips resource types Glide cannot transform. isDefault with Integer.MAX_VALUE applies
        // the circleCrop transform instead.
        if (isDefault && realWidth != Integer.MAX_VALUE) {
            Glide.with(imageView.getContext())
                    .asDrawable()
                    .load(avatar)
                    .apply(options)
                    .optionalCircleCrop()
                    .dontAnimate()
                    .into(imageView);
        } else if (isDefault) {
            //圆形图
            Glide.with(imageView.getContext())
                    .asDrawable()
                    .load(avatar)
                    .apply(options)
                    .apply(RequestOptions.circleCropTransform())
                    .dontAnimate()
                    .into(imageView);
        } else {
            // Without isDefault, none of the options built above are applied, so the error image
            // and the signature play no part; Glide's defaults load the avatar.
            Glide.with(imageView.getContext()).load(avatar).into(imageView);
        }
    }

    @Override
    public void loadView(Context context, String imageUrl, ImageView imageView) {
        // Loads with no placeholder, no error image and none of the global options.
        Glide.with(context).asDrawable().load(imageUrl).into(imageView);
    }

    // 不带占位符
    @Override
    public void loadView(Context context, Drawable drawable, ImageView imageView) {
        // An in-memory Drawable is loaded with disk caching turned off.
        Glide.with(context).asDrawable().load(drawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(imageView);
    }

    @Override
    public void loadView(Context context, int drawableRes, ImageView imageView) {
        // A resource id uses Glide's default request type rather than asDrawable, and no global
        // options.
        Glide.with(context).load(drawableRes).into(imageView);
    }
}

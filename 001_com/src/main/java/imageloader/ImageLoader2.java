/*
 * Image-loading contract, implemented on Glide by GlideImageLoader. It offers a bitmap fetch, a
 * listener-based fetch, several loadView overloads that load into an ImageView, circular avatar
 * display and clearing of the memory cache.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader2 {
    void clearImageMemoryCache(Context context);

    Bitmap loadBitmap(Context context, String url);

    void loadLister(Context context, String url, BitmapLoadListener listener);

    void loadView(Context context, String url, int defaultRes, ImageView imageView);

    void setCircularImage(ImageView imageView, String avatar, boolean isDefault, int realWidth, int resServerCircleErrorAvatarNotLogin, boolean isBindCache);

    void loadView(Context context, String imageUrl, ImageView imageView);

    void loadView(Context context, Drawable drawable, ImageView imageView);

    void loadView(Context context, int drawableRes, ImageView imageView);
}

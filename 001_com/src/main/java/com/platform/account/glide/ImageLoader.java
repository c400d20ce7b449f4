/*
 * A process-wide facade over the image loading interface: every method forwards to a single
 * GlideImageLoader created with the instance. getInstance lazily builds one instance under the
 * class lock. The constructor registers a callback on the application context that clears the
 * in-memory image cache when the system reports low memory. The family member row, for one, loads
 * avatars through getInstance(...).loadView.
 */
package com.platform.account.glide;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Keep;

import imageloader.BitmapLoadListener;
import imageloader.GlideImageLoader;
import imageloader.ImageLoader2;

@Keep
public class ImageLoader implements ImageLoader2 {

    /**
     * Created on the first getInstance call and kept from then on; later calls ignore their
     * context argument.
     */
    private static ImageLoader INSTANCE = null;

    private ImageLoader2 install;

    /**
     * Synchronized so that concurrent first calls cannot each build an instance and each register
     * a low-memory callback.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ImageLoader(context);
        }
        return INSTANCE;
    }

    private ImageLoader(Context context) {
        install = new GlideImageLoader();

        // The application context holds the callback, so the singleton does not keep a reference
        // to an Activity or other short-lived context passed in.
        Context appContext = context.getApplicationContext();
        appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                clearImageMemoryCache(appContext);
            }
        });
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        install.clearImageMemoryCache(context);
    }

    @Override
    public Bitmap loadBitmap(Context context, String imageUrl) {
        return install.loadBitmap(context, imageUrl);
    }

    @Override
    public void loadLister(Context context, String imageUrl, BitmapLoadListener listener) {
        install.loadLister(context, imageUrl, listener);
    }

    @Override
    public void loadView(Context context, String imageUrl, int placeHolderResId, ImageView imageView) {
        install.loadView(context, imageUrl, placeHolderResId, imageView);
    }

    @Override
    public void setCircularImage(ImageView imageView, String imageUrl, boolean centerInside, int placeHolderResId, int diskCacheStrategy, boolean isDefault) {
        install.setCircularImage(imageView, imageUrl, centerInside, placeHolderResId, diskCacheStrategy, isDefault);
    }

    @Override
    public void loadView(Context context, Drawable imageUrl, ImageView imageView) {
        install.loadView(context, imageUrl, imageView);
    }

    @Override
    public void loadView(Context context, int resId, ImageView imageView) {
        install.loadView(context, resId, imageView);
    }

    @Override
    public void loadView(Context context, String imageUrl, ImageView imageView) {
        install.loadView(context, imageUrl, imageView);
    }
}

/*
 * Wraps Glide behind one shared, stateless instance. Each call builds fresh RequestOptions, then
 * either loads into an ImageView or fetches a bare bitmap for a callback. A resource id of 0, or a
 * size or radius of 0, leaves that option off. Sizes and radii are in pixels and are used as
 * given.
 */
package com.platform.usercenter.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading of the usercenter screens through Glide.
 */
public class GlideManager {

    private static final GlideManager INSTANCE = new GlideManager();

    public static GlideManager getInstance() {
        return INSTANCE;
    }

    public void clearImageMemoryCache(Context context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * Loads the bitmap off the screen and gives it to the callback.
     */
    public void loadLister(Context context, String url, final GlideCallback callback) {
        // submit() starts the load without a view target, so the bitmap reaches the caller only
        // through this listener. The callback's return value goes straight back to Glide.
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // With the callback's default onLoadFailed this becomes onResourceReady(null), so
                // one method sees both outcomes.
                return callback.onLoadFailed(e);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                return callback.onResourceReady(resource);
            }
        }).submit();
    }

    public void loadView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadView(Context context, String url, int placeholderRes, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            // One image serves as both placeholder and error image; with 0, neither is set.
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * @param radius corner radius in pixels
     */
    public void loadView(Context context, String url, int placeholderRes, int errorRes, ImageView imageView,
                         int radius) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (radius > 0) {
            // A radius of 0 or less skips rounding; a radius of 16 rounds each corner by 16
            // pixels.
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * @param circle    crop to a circle
     * @param size      width and height in pixels (0 for the view's size)
     * @param defaultRes shown while loading and when there is no image
     * @param skipCache load again instead of from the memory cache
     */
    public void setCircularImage(ImageView imageView, String url, boolean circle, int size, int defaultRes,
                                 boolean skipCache) {
        // A null view returns without loading, because the request needs the view's context.
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().skipMemoryCache(skipCache);
        if (defaultRes != 0) {
            // fallback is what Glide shows for a null url, so the default image covers loading,
            // failure and a missing url.
            options = options.placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
        }
        if (size > 0) {
            // override with one value sets both width and height; 48 requests a 48x48 pixel image.
            options = options.override(size);
        }
        if (circle) {
            options = options.transform(new CircleCrop());
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}

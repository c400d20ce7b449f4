/*
 * Wraps Glide behind one shared instance. Several load and loadImage overloads delegate to one
 * another, so both names behave alike. Callers give sizes and radii in dp, which dp2px turns into
 * pixels with the screen density before they reach Glide. Bitmap loads go to an ImageLoadListener;
 * view loads go straight into the ImageView, with an optional placeholder, error image, circle
 * crop or rounded corners.
 */
package com.platform.usercenter.support.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.platform.usercenter.StatisticsInitializer;

/**
 * Image loading of the member (VIP) screens through Glide. Sizes and radii are in dp.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private StatisticsInitializer mInitializer;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The statistics starter that the application installs at start. */
    public void setInitializer(StatisticsInitializer initializer) {
        mInitializer = initializer;
    }

    public void load(Context context, String url, ImageLoadListener listener) {
        loadBitmap(context, url, listener);
    }

    public void loadBitmap(Context context, String url, final ImageLoadListener listener) {
        // submit() loads with no view target, so the listener is the only receiver of the result.
        // Its return value goes straight back to Glide, and the listener's default onLoadFailed
        // returns false.
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return listener.onLoadFailed();
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                return listener.onResourceReady(resource);
            }
        }).submit();
    }

    /**
     * @param circle crop to a circle
     * @param sizeDp width and height
     */
    public void load(ImageView imageView, String url, boolean circle, int sizeDp) {
        RequestOptions options = new RequestOptions();
        if (sizeDp > 0) {
            // Both width and height come from one dp value; 40dp at density 3.0 becomes a 120x120
            // pixel request.
            options = options.override(dp2px(imageView.getContext(), sizeDp));
        }
        if (circle) {
            options = options.transform(new CircleCrop());
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public void loadImage(ImageView imageView, String url, boolean circle, int sizeDp) {
        load(imageView, url, circle, sizeDp);
    }

    /**
     * @param rounded  crop and round the corners by radiusDp
     * @param skipCache load again instead of from the memory cache
     */
    public void load(ImageView imageView, String url, boolean rounded, int radiusDp, int placeholderRes,
                     boolean skipCache) {
        // When skipCache is true, the memory cache is bypassed, so the image is decoded again
        // rather than taken from memory.
        RequestOptions options = new RequestOptions().skipMemoryCache(skipCache);
        if (placeholderRes != 0) {
            // One image serves for both loading and failure; 0 sets neither.
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (rounded && radiusDp > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // image and stay visible. The transform is applied only when rounded is true and the
            // radius is positive.
            options = options.transform(new CenterCrop(), new RoundedCorners(dp2px(imageView.getContext(), radiusDp)));
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public void loadImage(ImageView imageView, String url, boolean rounded, int radiusDp, int placeholderRes,
                          boolean skipCache) {
        load(imageView, url, rounded, radiusDp, placeholderRes, skipCache);
    }

    public void loadImage(Context context, String url, int placeholderRes, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Keeps the drawable the view shows while the new image loads; errorRes when it fails.
     */
    public void loadImage(Context context, String url, int errorRes, Drawable current, ImageView imageView) {
        // Showing the current drawable as the placeholder keeps the old image on screen until the
        // new one arrives, instead of blanking the view.
        RequestOptions options = new RequestOptions().placeholder(current);
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void load(Context context, String url, int errorRes, Drawable current, ImageView imageView) {
        loadImage(context, url, errorRes, current, imageView);
    }

    private static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 5dp at density 1.5 is 7.5, which becomes 8, and 24dp at
        // density 2.75 gives 66.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

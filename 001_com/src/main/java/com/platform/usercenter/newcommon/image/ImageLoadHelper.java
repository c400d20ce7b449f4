package com.platform.usercenter.newcommon.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the images of the member (VIP) cards into their views through Glide.
 */
public class ImageLoadHelper {

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholderRes shown while loading and when loading fails (0 for none)
     */
    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Holds the screen's image loading (while a list flings), until resumeRequests.
     */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}

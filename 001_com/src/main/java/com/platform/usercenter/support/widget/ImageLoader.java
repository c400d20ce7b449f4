package com.platform.usercenter.support.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into an image view.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}

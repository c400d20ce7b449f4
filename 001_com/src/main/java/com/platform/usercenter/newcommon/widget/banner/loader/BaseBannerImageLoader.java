package com.platform.usercenter.newcommon.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner item in the image view of its page.
 *
 * @param <T> the banner item
 */
public abstract class BaseBannerImageLoader<T> {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, T path, ImageView imageView);
}

package com.platform.usercenter.account.support.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image helpers for views.
 */
public final class ViewExt {

    private ViewExt() {
    }

    /**
     * Loads the image at url into the view, cropped to a circle and decoded at sizeDp square.
     */
    public static void setCircularImage(ImageView imageView, String url, int sizeDp) {
        int sizePx = Math.round(sizeDp * imageView.getResources().getDisplayMetrics().density);
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform().override(sizePx, sizePx))
                .into(imageView);
    }
}

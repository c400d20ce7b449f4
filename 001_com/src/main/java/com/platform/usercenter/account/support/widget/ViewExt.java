package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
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

    /**
     * Gives the view a solid background of the colour with all four corners rounded by radiusPx.
     */
    public static void setBackground(View view, int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        view.setBackground(drawable);
    }

    /**
     * Loads the image at url into the view, centre-cropped, rounding by radiusPx only the corners
     * whose flag is true.
     */
    public static void loadRoundView(Context context, String url, ImageView imageView, int radiusPx,
                                     boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new GranularRoundedCorners(
                        topLeft ? radiusPx : 0, topRight ? radiusPx : 0,
                        bottomRight ? radiusPx : 0, bottomLeft ? radiusPx : 0)))
                .into(imageView);
    }
}

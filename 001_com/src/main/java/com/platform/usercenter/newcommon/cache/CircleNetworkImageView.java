package com.platform.usercenter.newcommon.cache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that shows a picture from the network cropped to a circle (avatars).
 */
public class CircleNetworkImageView extends AppCompatImageView {

    public CircleNetworkImageView(Context context) {
        super(context);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param placeDefaultRes shown while loading and when loading fails
     */
    public void loadImage(String url, int placeDefaultRes) {
        Glide.with(getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeDefaultRes).error(placeDefaultRes))
                .into(this);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(this);
    }

    /**
     * @param radius corner radius in pixels; at least half the view's size gives a circle
     */
    public void setImageUrl(String url, int radius) {
        Glide.with(getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1))))
                .into(this);
    }

    /**
     * @param placeDefaultRes shown while loading and when loading fails
     * @param refresh         true loads the picture again instead of taking it from the caches
     */
    public void setImageUrl(String url, int radius, int placeDefaultRes, boolean refresh) {
        Glide.with(getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1)))
                        .placeholder(placeDefaultRes).error(placeDefaultRes)
                        .skipMemoryCache(refresh)
                        .diskCacheStrategy(refresh ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC))
                .into(this);
    }
}

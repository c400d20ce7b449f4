package com.platform.usercenter.newcommon.cache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import imageload.ImageLoadUtil;

/**
 * All loading, placeholders and shaping are delegated to ImageLoadUtil; the view adds no drawing
 * of its own.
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
     * 设置加载中和错误的展位图片
     *
     * @param url             图片的地址
     * @param placeDefaultRes 加载中和错误的展位图片
     */
    public void loadImage(String url, int placeDefaultRes) {
        ImageLoadUtil.loadWithPlaceholder(this, url, placeDefaultRes);
    }

    public void loadImageWithSize(String url, int width, int height, boolean isFirstLoad) {
        ImageLoadUtil.loadResized(this, url, true, width, height, isFirstLoad);
    }

    /**
     * 设置图片的地址
     *
     * @param url 图片的地址
     */
    public void setImageUrl(String url) {
        // Loads without a placeholder, unlike loadImage.
        ImageLoadUtil.load(this, url);
    }

    /**
     * @param radius corner radius in pixels; at least half the view's size gives a circle
     */
    public void setImageUrl(String url, int radius) {
        ImageLoadUtil.loadRounded(this, url, radius, 0, false);
    }

    /**
     * @param placeDefaultRes shown while loading and when loading fails
     * @param refresh         true loads the picture again instead of taking it from the caches
     */
    public void setImageUrl(String url, int radius, int placeDefaultRes, boolean refresh) {
        ImageLoadUtil.loadRounded(this, url, radius, placeDefaultRes, refresh);
    }
}

package com.platform.usercenter.newcommon.cache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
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
}

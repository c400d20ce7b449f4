package com.platform.sdk.center.sdk.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the account-centre cards' remote images into their views, with a bundled image while
 * loading and when the address is empty or fails.
 */
public class ImageLoadManager {

    private static class SingletonHolder {
        private static final ImageLoadManager INSTANCE = new ImageLoadManager();
    }

    public static ImageLoadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ImageLoadManager() {
    }

    public void loadView(Context context, String url, int placeholderResId, ImageView imageView) {
        loadView(context, url, placeholderResId, placeholderResId, imageView);
    }

    public void loadView(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorResId);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderResId).error(errorResId).into(imageView);
    }
}

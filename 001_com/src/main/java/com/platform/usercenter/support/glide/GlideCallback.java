package com.platform.usercenter.support.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

/**
 * The answer of GlideManager.loadLister: the bitmap, or the failure (by default passed on as a
 * null bitmap).
 */
public interface GlideCallback {

    boolean onResourceReady(Bitmap resource);

    default boolean onLoadFailed(GlideException exception) {
        return onResourceReady(null);
    }
}

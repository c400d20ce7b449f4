package com.platform.usercenter.support.image;

import android.graphics.Bitmap;

/**
 * Gets the loaded bitmap.
 */
public interface ImageLoadListener {

    boolean onResourceReady(Bitmap resource);

    /** Loading failed; by default nothing is reported, so the caller keeps what it shows. */
    default boolean onLoadFailed() {
        return false;
    }

    /** Whether the caller no longer wants the image; by default it always does. */
    default boolean isCancelled() {
        return false;
    }
}

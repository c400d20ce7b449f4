package com.platform.usercenter.support.image;

import android.graphics.Bitmap;

/**
 * Gets the loaded bitmap (null when loading failed).
 */
public interface ImageLoadListener {

    boolean onResourceReady(Bitmap resource);

    /** Loading failed; by default reported as a null resource. */
    default boolean onLoadFailed() {
        return onResourceReady(null);
    }

    /** Whether the caller no longer wants the image; by default it always does. */
    default boolean isCancelled() {
        return false;
    }
}

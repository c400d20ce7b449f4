package com.heytap.cloud.sdk.cloudstorage.internal;

import java.io.IOException;

/**
 * Asked before each write of an upload body whether the upload was cancelled or paused; the write
 * then stops with the matching exception.
 */
public interface ICancellationHandler {
    boolean isCancelled();

    boolean isPaused();

    class CancellationException extends IOException {
    }

    class PausedException extends IOException {
    }
}

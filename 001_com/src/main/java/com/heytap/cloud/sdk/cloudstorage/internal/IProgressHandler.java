package com.heytap.cloud.sdk.cloudstorage.internal;

/**
 * Told how many bytes of an upload body have been written so far, of the body's total size.
 */
public interface IProgressHandler {
    void onProgress(long bytesWritten, long totalSize);
}

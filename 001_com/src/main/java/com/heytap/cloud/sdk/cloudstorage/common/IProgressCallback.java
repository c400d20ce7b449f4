package com.heytap.cloud.sdk.cloudstorage.common;

/** Upload progress of one file. */
public interface IProgressCallback {

    void onProgress(String filePath, double progress);
}

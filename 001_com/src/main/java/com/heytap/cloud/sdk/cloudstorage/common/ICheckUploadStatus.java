package com.heytap.cloud.sdk.cloudstorage.common;

/** Asked before an upload starts; false stops the upload. */
public interface ICheckUploadStatus {

    boolean onCheckUploadStatus();
}

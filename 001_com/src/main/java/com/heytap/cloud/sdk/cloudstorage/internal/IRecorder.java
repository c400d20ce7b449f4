package com.heytap.cloud.sdk.cloudstorage.internal;

/** Keeps the progress records of uploads, so that an upload can go on where it stopped. */
public interface IRecorder {
}

package com.heytap.cloud.sdk.cloudstorage.internal;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

/** Told how a request ended: its result and the raw response body (null when there is none). */
public interface ICompletionHandler {
    void complete(ResponseInfo info, byte[] response);
}

package com.heytap.cloud.sdk.cloudstorage.internal;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

/** Told whether a query of the server settings succeeded, or the result it failed with. */
public interface IQueryHandler {
    void onSuccess();

    void onFailure(ResponseInfo info);
}

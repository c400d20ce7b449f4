package com.heytap.cloud.sdk.cloudstorage.internal;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

/** Told the access token of the upload service, or the result the request for it failed with. */
public interface IAccessTokenQueryHandler {
    void onSuccess(String accessToken);

    void onFailure(ResponseInfo info);
}

package com.heytap.cloud.sdk.cloudstorage.common;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

/** End of one upload; statusCode is 1 success, 2 failure, 3 deleted or 4 paused. */
public interface ICompleteCallback {

    void onComplete(OCUploadOption option, int statusCode, String error, ResponseInfo responseInfo);
}

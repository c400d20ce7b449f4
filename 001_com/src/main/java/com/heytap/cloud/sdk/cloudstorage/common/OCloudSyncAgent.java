// Stand-in for the cloud storage SDK's entry point (its upload service is not reachable from here): init accepts the settings, and each file handed to addUploadFile is reported as a failed upload (code 2).
package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

import java.util.List;

public class OCloudSyncAgent {

    public static void init(Context context, OCloudSdkOptions options) {
    }

    /** Whether the SDK talks to the release servers (else the test servers). */
    public static boolean isRelease() {
        return OCloudSyncManager.getInstance().isRelease();
    }

    /** As the SDK does, an upload whose status check answers false fails with an invalid argument. */
    public static void addUploadFile(List<OCUploadOption> options) {
        for (OCUploadOption option : options) {
            ICheckUploadStatus check = option.getCheckUploadStatus();
            ResponseInfo info = check != null && check.onCheckUploadStatus()
                    ? ResponseInfo.networkError() : ResponseInfo.invalidArgument("onCheckUploadStatus false.");
            if (option.getCompleteCallback() != null) {
                option.getCompleteCallback().onComplete(option, 2, info.mError, info);
            }
        }
    }
}

// Stand-in for the vendor's backup-and-restore SDK (not served): puts a plugin's progress and result values into the bundles it hands to the backup app.
package com.oplus.backup.sdk.host.listener;

import android.os.Bundle;

public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static void putMaxCount(Bundle bundle, int maxCount) {
        bundle.putInt("max_count", maxCount);
    }

    public static void putCompletedCount(Bundle bundle, int completedCount) {
        bundle.putInt("completed_count", completedCount);
    }

    public static void putBRResult(Bundle bundle, int result) {
        bundle.putInt("br_result", result);
    }

    public static void putPreviewDataSize(Bundle bundle, long size) {
        bundle.putLong("preview_data_size", size);
    }

    public static void putFailedInfo(Bundle bundle, int errorCode, String errorType, String errorMessage) {
        bundle.putInt("error_code", errorCode);
        bundle.putString("error_type", errorType);
        bundle.putString("error_message", errorMessage);
    }
}

// Stand-in for the statistics SDK's handler of a finished log-file upload (vendor SDK, not served): records nothing.
package com.oplus.statistics.eap;

public final class EapUploadResultHandler {
    private EapUploadResultHandler() {
    }

    public static void handleUploadResult(String taskId, String filePath, int code, String msg) {
    }
}

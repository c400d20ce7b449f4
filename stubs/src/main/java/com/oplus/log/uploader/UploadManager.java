// Stand-in for the vendor log SDK's (HLog, not served) upload callbacks.
package com.oplus.log.uploader;

public class UploadManager {

    public interface UploadCheckerListener {
        void onFetch(int logType, String tags);
    }

    public interface UploaderListener {
        default void onUploaderSuccess() {
        }

        default void onUploaderFailed(String taskCode) {
        }
    }
}

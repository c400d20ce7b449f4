// Stand-in for the vendor log SDK's (HLog, not served) uploader: no log is sent anywhere.
package com.oplus.log;

import com.oplus.log.uploader.UploadManager;

public interface LogUploader {

    void setUploaderListener(UploadManager.UploaderListener listener);

    void upload(String business, String taskCode, String startTime, String endTime, boolean realTime, String extra);
}

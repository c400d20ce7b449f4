package com.heytap.cloud.sdk.cloudstorage.common;

/** One file to upload, of the given type (1 is a log), with its progress, result and status-check callbacks. */
public class OCUploadOption {

    private final int type;
    private final String filePath;
    private final IProgressCallback progressCallback;
    private final ICompleteCallback completeCallback;
    private final ICheckUploadStatus checkUploadStatus;

    public OCUploadOption(int type, String filePath, IProgressCallback progressCallback,
                          ICompleteCallback completeCallback, ICheckUploadStatus checkUploadStatus) {
        this.type = type;
        this.filePath = filePath;
        this.progressCallback = progressCallback;
        this.completeCallback = completeCallback;
        this.checkUploadStatus = checkUploadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public IProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public ICompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    public ICheckUploadStatus getCheckUploadStatus() {
        return checkUploadStatus;
    }

    /** The upload's priority among the queued ones; options built here carry none, so 0. */
    public int getPriority() {
        return 0;
    }
}

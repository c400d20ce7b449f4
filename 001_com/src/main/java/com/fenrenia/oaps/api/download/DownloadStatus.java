package com.fenrenia.oaps.api.download;

/**
 * States of a download task; {@link DownloadInfo} holds the index.
 */
public enum DownloadStatus {
    /** No task state: the index a fresh DownloadInfo holds. */
    UNINITIALIZED(0);

    private final int index;

    DownloadStatus(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}

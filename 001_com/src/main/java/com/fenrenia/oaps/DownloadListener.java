package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

/**
 * Observer of download task events, keyed by package name.
 */
public interface DownloadListener {
    void onDelete(String pkg, DownloadInfo value);

    void onProgress(String pkg, DownloadInfo value);

    void onBatchUpdate(Map<String, DownloadInfo> downloadInfos);

    void onUpdateAll(Map<String, DownloadInfo> downloadInfos);

    void onStatusChanged(String pkg, DownloadInfo value);

    void onDeleteAll(Map<String, DownloadInfo> downloadInfos);
}

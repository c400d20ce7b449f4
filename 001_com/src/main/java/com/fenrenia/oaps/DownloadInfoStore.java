package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

/**
 * Keyed store of download states.
 */
public interface DownloadInfoStore {

    void insert(String key, DownloadInfo value);

    void insertAll(Map<String, DownloadInfo> items);

    DownloadInfo delete(String key);

    Map<String, DownloadInfo> deleteByKeys(String... args);

    DownloadInfo get(String key);

    Map<String, DownloadInfo> getAll();

    Map<String, DownloadInfo> getByKeys(String... args);

    void update(String key, DownloadInfo value);

    void updateAll(Map<String, DownloadInfo> items);
}

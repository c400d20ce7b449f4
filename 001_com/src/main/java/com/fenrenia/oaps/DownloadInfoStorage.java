/*
 * Keeps download records in memory only, keyed by string, in one shared concurrent map that every
 * method reads or changes. Single and bulk writes, deletes and reads all go to that map. Writes
 * and deletes log each affected entry through OapsLog when debugging is on. Nothing is kept once
 * the object is gone.
 */
package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * non persist storage
 *
 */
public class DownloadInfoStorage implements DownloadInfoStore {

  /**
   * ConcurrentHashMap rejects null keys and null values, so insert, update or the bulk writes with
   * a null key or value throw NullPointerException.
   */
  public Map<String, DownloadInfo> store;

  public DownloadInfoStorage() {
    store = new ConcurrentHashMap<String, DownloadInfo>();
  }

  @Override
  public void insert(String key, DownloadInfo value) {
    if (OapsLog.isDebugable()) {
      OapsLog.d("oaps_sdk_storage", "insert: key: " + key + " value: " + (value == null ? null : value.toString()));
    }
    store.put(key, value);
  }

  @Override
  public void insertAll(Map<String, DownloadInfo> items) {
    // A null or empty map is ignored without logging or writing anything.
    if (items != null && !items.isEmpty()) {
      if (OapsLog.isDebugable()) {
        for (Map.Entry<String, DownloadInfo> entry : items.entrySet()) {
          OapsLog.d("oaps_sdk_storage",
              "map insert: key: " + entry.getKey() + " value: " + (entry.getValue() == null ?
                  null : entry.getValue().toString()));
        }
      }
      store.putAll(items);
    }
  }

  @Override
  public DownloadInfo delete(String key) {
    if (OapsLog.isDebugable()) {
      OapsLog.d("oaps_sdk_storage", "delete: key: " + key);
    }
    return store.remove(key);
  }

  @Override
  public Map<String, DownloadInfo> deleteByKeys(String... args) {
    // Null is returned for no keys, while keys that are all absent give an empty map, so callers
    // must handle both results.
    if (args == null || args.length == 0) {
      return null;
    }
    Map<String, DownloadInfo> items = new HashMap<String, DownloadInfo>();
    for (String key : args) {
      // Absent keys are skipped, so the result holds only entries that were actually removed.
      if (contains(key)) {
        items.put(key, store.remove(key));
        if (OapsLog.isDebugable()) {
          OapsLog.d("oaps_sdk_storage", "map delete: key: " + key + " value: " +
              (items.get(key) == null ? null : items.get(key).toString()));
        }
      }
    }
    return items;
  }

  public final boolean contains(String key) {
    return store.containsKey(key);
  }

  @Override
  public DownloadInfo get(String key) {
    // This guard is needed because ConcurrentHashMap.get throws on a null key; contains, used by
    // the bulk methods, has no such guard.
    if (key == null) {
      return null;
    }
    return store.get(key);
  }

  @Override
  public Map<String, DownloadInfo> getAll() {
    // This returns the live backing map, not a copy, so changes made through it change the storage
    // directly.
    return store;
  }

  @Override
  public Map<String, DownloadInfo> getByKeys(String... args) {
    if (args == null || args.length == 0) {
      return null;
    }
    Map<String, DownloadInfo> items = new HashMap<String, DownloadInfo>();
    for (String key : args) {
      if (contains(key)) {
        items.put(key, store.get(key));
      }
    }
    return items;
  }

  @Override
  public void update(String key, DownloadInfo value) {
    if (OapsLog.isDebugable()) {
      OapsLog.d("oaps_sdk_storage", "update: key: " + key + " value: " + (value == null ? null : value.toString()));
    }
    store.put(key, value);
  }

  @Override
  public void updateAll(Map<String, DownloadInfo> items) {
    if (items != null && !items.isEmpty()) {
      if (OapsLog.isDebugable()) {
        for (Map.Entry<String, DownloadInfo> entry : items.entrySet()) {
          OapsLog.d("oaps_sdk_storage",
              "map update: key: " + entry.getKey() + " value: " + (entry.getValue() == null ?
                  null : entry.getValue().toString()));
        }
      }
      store.putAll(items);
    }
  }

}

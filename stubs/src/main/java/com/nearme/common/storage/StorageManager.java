// Stand-in for the vendor common library's store (library not served): listeners registered on it are told of its changes.
package com.nearme.common.storage;

public interface StorageManager<K, V> {
    void register(IStatusListener<K, V> listener);
}

/*
 * Bridges a StorageManager to BindManager by registering a listener that turns every storage
 * insert, change or delete into a refresh of the bound key or map.
 */
package com.nearme.common.bind;

import com.nearme.common.storage.IStatusListener;
import com.nearme.common.storage.StorageManager;

import java.util.Map;

public abstract class StorageBindManager<K, V, T> extends BindManager<K, V, T> {


    private IStatusListener<K, V> mStatusListener = new IStatusListener<K, V>() {
        @Override
        public void onChange(K k, V v) {
            refresh(k, v);
        }

        @Override
        public void onDelete(K k, V v) {
            refresh(k, v);
        }

        @Override
        public void onInsert(K k, V v) {
            refresh(k, v);
        }

        @Override
        public void onChange(Map<K, V> map) {
            refresh(map);
        }

        @Override
        public void onDelete(Map<K, V> map) {
            // A null or empty map is ignored. Each deleted key is refreshed with a null value
            // rather than its old one.
            if (map != null && !map.isEmpty()) {
                for (K k : map.keySet()) {
                    refresh(k, null);
                }
            }
        }

        @Override
        public void onInsert(Map<K, V> map) {
            refresh(map);
        }
    };


    public StorageBindManager(StorageManager<K, V> storageManager) {
        // The listener field is initialized before this body runs, so a non-null listener is
        // registered.
        storageManager.register(mStatusListener);
    }
}

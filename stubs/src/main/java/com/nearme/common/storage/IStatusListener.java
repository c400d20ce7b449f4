// Stand-in for the vendor common library's storage listener (library not served): told of each change of a store, one entry or many at once.
package com.nearme.common.storage;

import java.util.Map;

public interface IStatusListener<K, V> {
    void onChange(K key, V value);

    void onDelete(K key, V value);

    void onInsert(K key, V value);

    void onChange(Map<K, V> map);

    void onDelete(Map<K, V> map);

    void onInsert(Map<K, V> map);
}

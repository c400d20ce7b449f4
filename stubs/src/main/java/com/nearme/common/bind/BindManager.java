// Stand-in for the vendor common library's bind manager (library not served): targets bound to a key are refreshed with the key's new value.
package com.nearme.common.bind;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BindManager<K, V, T> {
    private final Map<K, List<T>> targets = new ConcurrentHashMap<>();

    public void bind(K key, T target) {
        List<T> list = targets.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            targets.put(key, list);
        }
        if (!list.contains(target)) {
            list.add(target);
        }
    }

    public void unBind(K key, T target) {
        List<T> list = targets.get(key);
        if (list != null) {
            list.remove(target);
        }
    }

    /** Shows the key's new value (null when deleted) on each target bound to it. */
    public void refresh(K key, V value) {
        List<T> list = key == null ? null : targets.get(key);
        if (list != null) {
            for (T target : list) {
                onRefresh(target, key, value);
            }
        }
    }

    public void refresh(Map<K, V> map) {
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                refresh(entry.getKey(), entry.getValue());
            }
        }
    }

    protected abstract void onRefresh(T target, K key, V value);
}

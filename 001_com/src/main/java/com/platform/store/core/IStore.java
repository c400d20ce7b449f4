/*
 * Defines a key-value store whose reads take a default value and an expected type.
 */
package com.platform.store.core;

import java.util.Map;

/**
 * A key-value store.
 */
public interface IStore {

    Object getValue(String key, Object defaultValue, Class type);

    void putValue(String key, Object value);

    Map<String, ?> getAll();

    boolean contains(String key);

    void remove(String key);

    void clear();
}

package com.platform.store.core;

/**
 * Where a store keeps its values.
 */
public enum StoreType {
    sharedPreferences
}

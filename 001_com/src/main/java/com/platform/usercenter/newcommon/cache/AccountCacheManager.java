/*
 * One process-wide map, shared through getInstance; ConcurrentHashMap lets threads read and write
 * it without extra locking.
 */
package com.platform.usercenter.newcommon.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of account rows read from the database, by key.
 */
public class AccountCacheManager {

    private static final AccountCacheManager INSTANCE = new AccountCacheManager();

    private final ConcurrentHashMap<String, Object> mCache = new ConcurrentHashMap<>();

    public static AccountCacheManager getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return mCache.get(key);
    }

    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so putting null removes the key instead, and get
        // then returns null as for a missing key; a null key still throws.
        if (value == null) {
            mCache.remove(key);
        } else {
            mCache.put(key, value);
        }
    }

    public void remove(String key) {
        mCache.remove(key);
    }

    public void clear() {
        mCache.clear();
    }
}

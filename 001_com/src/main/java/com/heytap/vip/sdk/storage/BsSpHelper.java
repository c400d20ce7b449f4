/*
 * Static helpers that read, write, list, clear, test and remove key-value entries in a store that
 * StoreFactory supplies with StoreType.sharedPreferences. Each operation comes in two overloads:
 * one without spFile uses the default store, and one with spFile uses the store of that name. No
 * state is kept here, and the store proxy is looked up afresh on every call.
 */
package com.heytap.vip.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.store.core.IStore;
import com.platform.store.core.StoreFactory;
import com.platform.store.core.StoreType;

import java.util.Map;

/**
 * 描述：工具类
 */

public class BsSpHelper {



    /**
     * 获取到sp实例后，就可以进行打开，关闭，找出等操作；
     **/
    private static IStore getCacheProxy(Context context, String spName) {
        // Both null and "" select the default store, so an empty spFile passed to the @NonNull
        // overloads still lands in the default store.
        if (TextUtils.isEmpty(spName)) {
            return StoreFactory.INSTANCE.getDefaultCacheProxy(context, StoreType.sharedPreferences);
        } else {
            return StoreFactory.INSTANCE.getCacheProxy(context, spName, StoreType.sharedPreferences);
        }
    }

    /**
     * 从本地值获取， 默认缺省文件
     */
    public static <T> T getSpValue(Context context, String key, Object defaultValue, Class type) {
        // The cast to T is unchecked and erased, so if the caller's T disagrees with the stored
        // value's type, the ClassCastException appears at the caller's assignment, not here.
        return (T) getCacheProxy(context, null).getValue(key, defaultValue, type);
    }

    public static <T> T getSpValue(Context context, @NonNull String spFile, String key, Object defaultValue, Class type) {
        // Same as the default-store read, but against the named store.
        return (T) getCacheProxy(context, spFile).getValue(key, defaultValue, type);
    }

    /**
     * 获取数据 默认缺省文件
     */
    public static Map<String, Object> getAll(Context context) {
        // Unchecked cast of the store's full contents. The returned map is whatever the proxy's
        // getAll gives back.
        return (Map<String, Object>) getCacheProxy(context, null).getAll();
    }

    public static Map<String, Object> getAll(Context context, @NonNull String spFile) {
        return (Map<String, Object>) getCacheProxy(context, spFile).getAll();
    }

    /**
     * 默认缺省文件
     */
    public static void clear(Context context) {
        getCacheProxy(context, null).clear();

    }

    public static void clear(Context context, @NonNull String spFile) {
        // Delegates to the named store's clear; the default store is left untouched.
        getCacheProxy(context, spFile).clear();
    }

    /**
     * 存入键值对 默认缺省文件
     */
    public static void setSpValue(Context context, String key, Object value) {
        getCacheProxy(context, null).putValue(key, value);

    }

    public static void setSpValue(Context context, @NonNull String spFile, String key, Object value) {
        // The value is passed through as Object; any type handling is left to the store proxy.
        getCacheProxy(context, spFile).putValue(key, value);
    }


    /**
     * 查找某个键是否存在，存在则true 默认缺省文件
     */
    public static boolean contains(Context context, String key) {
        return getCacheProxy(context, null).contains(key);
    }

    public static boolean contains(Context context, @NonNull String spFile, String key) {
        // Looks only in the named store, so a key present only in the default store reports false
        // here.
        return getCacheProxy(context, spFile).contains(key);
    }

    /**
     * 移除指定的key
     */
    public static void remove(Context context, String key) {
        getCacheProxy(context, null).remove(key);
    }

    public static void remove(Context context, @NonNull String spFile, String key) {
        // Removes the key only from the named store.
        getCacheProxy(context, spFile).remove(key);
    }

}

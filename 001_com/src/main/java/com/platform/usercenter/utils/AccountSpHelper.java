/*
 * Application-wide singleton over the private "account_sp" preferences file. Its typed reads and
 * writes pick the SharedPreferences method from the runtime type of the value or default passed
 * in. Each call reopens the file by name instead of holding an instance, and every write is
 * committed with apply().
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.util.Map;

public final class AccountSpHelper extends SPreferenceCommonHelper {
    public static final String KEY_ACCOUNT_CONFILICT_PREFIX = "account_conflict_";
    private static final String SP_NAME = "account_sp";
    private static AccountSpHelper INSTANCE;
    private final Context context;

    /**
     * only invoked when no instance has been created
     */
    private AccountSpHelper(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // first created it.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences.Editor editors() {
        return preferences().edit();
    }

    /**
     * 获取单例
     *
     * @param context context
     * @return AccountSpHelper
     */
    public static synchronized AccountSpHelper getInstance(Context context) {
        // Created lazily under the class lock; later calls ignore their context argument and
        // return the first instance.
        if (INSTANCE == null) {
            INSTANCE = new AccountSpHelper(context);
        }

        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // The platform caches SharedPreferences per name, so repeated calls return the same loaded
        // object.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 全删除sp
     */
    public void clear() {
        SharedPreferences.Editor editor = editors();
        editor.clear();
        // apply() updates memory at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * 是否包含key
     *
     * @param key key
     * @return true/false
     */
    public boolean contains(String key) {
        return preferences().contains(key);
    }

    /**
     * 获取对应key的值，如果不存在返回默认值
     *
     * @param key   key
     * @param value default value
     * @return value
     */
    public Object get(String key, Object value) {
        SharedPreferences preferences = preferences();
        // The default decides which type is read; a null default or any other type returns null
        // without reading. Reading a key stored under a different type throws ClassCastException
        // from SharedPreferences.
        if (value instanceof String) {
            return preferences.getString(key, (String) value);
        }
        if (value instanceof Integer) {
            return preferences.getInt(key, (int) value);
        }
        if (value instanceof Boolean) {
            return preferences.getBoolean(key, (boolean) value);
        }
        if (value instanceof Float) {
            return preferences.getFloat(key, (float) value);
        }
        if (value instanceof Long) {
            return preferences.getLong(key, (long) value);
        }

        return null;
    }

    /**
     * 获取全部的key-value
     *
     * @return map
     */
    public Map<String, Object> getAll() {
        // Unchecked cast of the platform's Map<String, ?>; values keep the types they were stored
        // with.
        return (Map<String, Object>) preferences().getAll();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    /**
     * 键值对存入本地，[String,Integer，Boolean,Float,Long]，其他类型转换成string
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = editors();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            // Other types are stored as their toString() text, so they must be read back with a
            // String default.
            editor.putString(key, value.toString());
        }

        editor.apply();
    }

    /**
     * 删除key对应的键值对
     *
     * @param key key
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = editors();
        editor.remove(key);
        editor.apply();
    }
}

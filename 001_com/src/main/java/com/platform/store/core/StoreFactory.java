/*
 * Gives callers an IStore backed by a private-mode SharedPreferences file. getDefaultCacheProxy
 * works out the default file name and forwards to getCacheProxy, which wraps the file in an
 * SpStore. SpStore picks the typed getter for each read from the requested class, and the typed
 * putter for each write from the value's runtime class. Every edit is committed with apply.
 */
package com.platform.store.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Hands out key-value stores; a store of type sharedPreferences reads and writes the named
 * SharedPreferences file (the default one when no name is given).
 */
public final class StoreFactory {

    /**
     * This is the only instance, since the constructor is private.
     */
    public static final StoreFactory INSTANCE = new StoreFactory();

    private StoreFactory() {
    }

    public IStore getDefaultCacheProxy(Context context, StoreType type) {
        // Builds the name the platform uses for the app's default preferences file: for a package
        // com.example.app the file is com.example.app_preferences. Values written here are
        // therefore seen by code that reads the default preferences.
        return getCacheProxy(context, context.getPackageName() + "_preferences", type);
    }

    public IStore getCacheProxy(Context context, String name, StoreType type) {
        // Each call makes a new wrapper, but the platform keeps one SharedPreferences per name in
        // a process, so wrappers for the same name see the same data.
        return new SpStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private static final class SpStore implements IStore {
        private final SharedPreferences sp;

        SpStore(SharedPreferences sp) {
            this.sp = sp;
        }

        @Override
        public Object getValue(String key, Object defaultValue, Class type) {
            // An absent key returns defaultValue untouched, so the 0, false and null fallbacks
            // below are never used for missing keys.
            if (!sp.contains(key)) {
                return defaultValue;
            }
            // The getter follows the requested class, not the stored one: asking for Integer on a
            // key stored as a String makes SharedPreferences throw ClassCastException. Classes
            // matched by none of the comparisons, including Set subclasses such as HashSet, are
            // read as a String.
            if (type == Integer.class || type == int.class) {
                return sp.getInt(key, 0);
            } else if (type == Long.class || type == long.class) {
                return sp.getLong(key, 0L);
            } else if (type == Boolean.class || type == boolean.class) {
                return sp.getBoolean(key, false);
            } else if (type == Float.class || type == float.class) {
                return sp.getFloat(key, 0f);
            } else if (type == Set.class) {
                return sp.getStringSet(key, null);
            }
            return sp.getString(key, null);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void putValue(String key, Object value) {
            SharedPreferences.Editor editor = sp.edit();
            // A null value deletes the key instead of storing it, so a later getValue returns the
            // caller's default.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                // Any other type is kept as its toString text, so a Double 1.5 is stored as "1.5"
                // and must be read back with a String type.
                editor.putString(key, value.toString());
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after sees the new value.
            editor.apply();
        }

        @Override
        public Map<String, ?> getAll() {
            return sp.getAll();
        }

        @Override
        public boolean contains(String key) {
            return sp.contains(key);
        }

        @Override
        public void remove(String key) {
            sp.edit().remove(key).apply();
        }

        @Override
        public void clear() {
            sp.edit().clear().apply();
        }
    }
}

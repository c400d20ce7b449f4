package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes a parameter map that it holds only weakly. Once the map has been collected,
 * writes are dropped and reads return null, false or the default.
 */
public class Wrapper {
    /**
     * model
     */
    public WeakReference<Map<String, Object>> wrModel;

    /**
     * wrapper
     *
     * @param model model
     */
    public Wrapper(Map<String, Object> model) {
        // The wrapper does not keep the model alive. The caller must hold a strong reference to
        // the map for set() to take effect.
        wrModel = new WeakReference<Map<String, Object>>(model);
    }

    /**
     * wrapper
     *
     * @param model relative model
     * @return this wrapper
     */
    public static Wrapper wrapper(Map<String, Object> model) {
        return new Wrapper(model);
    }

    /**
     * 判断model内是否包含key
     *
     * @param key key
     * @return true if containsKey
     */
    public final boolean contains(String key) {
        if (wrModel != null) {
            Map<String, Object> model = wrModel.get();
            if (model != null) {
                return model.containsKey(key);
            }
        }
        return false;
    }

    /**
     * JSON null values are stored too. opt returns JSONObject.NULL, which is not Java null, so it
     * is stored as the string "null".
     */
    public void fromJson(JSONObject object) {
        if (object == null) {
            return;
        }

        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = object.opt(key);
            if (value == null) {
                continue;
            }
            // isPrimitive() is false for every object, including Integer and Boolean, so each
            // value is stored as its toString() form. For example, {"n":5,"ok":true} becomes
            // "n"->"5" and "ok"->"true". Nested objects and arrays become JSON text.
            if (value.getClass().isPrimitive()) {
                set(key, value);
            } else {
                set(key, value.toString());
            }
        }
    }

    public JSONObject toJson() {
        Map<String, Object> params = getParams();
        JSONObject object = new JSONObject();
        try {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                // As in fromJson, every value is written as a string, e.g. Integer 3 becomes "3".
                // Because getParams is used, scheme, host and path are left out.
                if (value.getClass().isPrimitive()) {
                    object.putOpt(key, value);
                } else {
                    object.putOpt(key, value.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * get relative Object by key
     *
     * @param key key
     * @return Object if you can not make sure containsKey you should not use it
     */
    @Deprecated
    public final Object get(String key) throws NotContainsKeyException {
        // Throws when the key is missing or maps to null. Returns null without throwing only when
        // the map has been collected.
        if (wrModel != null) {
            Map<String, Object> model = wrModel.get();
            if (model != null) {
                Object value = model.get(key);
                if (value == null) {
                    throw new NotContainsKeyException(key);
                }
                return value;
            }
        }
        return null;
    }

    /**
     * get relative boolean by key
     *
     * @param key key
     * @return boolean if you can not make sure containsKey you should not use it
     */
    @Deprecated
    public final boolean getBoolean(String key) throws NotContainsKeyException {
        try {
            Object o = get(key);
            if (o instanceof Boolean) {
                return (Boolean) o;
            }
            // A null from a collected map raises a NullPointerException here, which is rethrown as
            // NotContainsKeyException. Any string other than "true", ignoring case, parses to
            // false instead of failing, e.g. "yes" gives false.
            return Boolean.parseBoolean(o.toString());
        } catch (Throwable t) {
            throw new NotContainsKeyException(key);
        }
    }

    /**
     * get relative boolean by key
     *
     * @param key          key
     * @param defaultValue defaultValue while find noResult
     * @return boolean
     */
    public final boolean getBooleanSafe(String key, boolean defaultValue) {
        try {
            Object o = get(key);
            // This branch is reached only when the map has been collected. A missing key makes
            // get() throw, and the catch block returns the default.
            if (o == null) {
                return defaultValue;
            }
            if (o instanceof Boolean) {
                return (Boolean) o;
            }
            return Boolean.parseBoolean(o.toString());
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * get relative float by key
     *
     * @param key key
     * @return float if you can not make sure containsKey you should not use it
     */
    @Deprecated
    public final float getFloat(String key) throws NotContainsKeyException {
        try {
            Object o = get(key);
            if (o instanceof Number) {
                return ((Number) o).floatValue();
            }
            return Float.parseFloat(o.toString());
        } catch (Throwable t) {
            throw new NotContainsKeyException(key);
        }
    }

    /**
     * get relative float by key
     *
     * @param key          key
     * @param defaultValue defaultValue while find noResult
     * @return float
     */
    public final float getFloatSafe(String key, float defaultValue) {
        try {
            Object o = get(key);
            if (o == null) {
                return defaultValue;
            }
            if (o instanceof Number) {
                return ((Number) o).floatValue();
            }
            return Float.parseFloat(o.toString());
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * get relative int by key
     *
     * @param key key
     * @return int if you can not make sure containsKey you should not use it
     */
    @Deprecated
    public final int getInt(String key) throws NotContainsKeyException {
        try {
            Object o = get(key);
            // Number values are narrowed, not range-checked: Long 4294967297 gives 1, and Double
            // 2.9 gives 2. The string "2.9" fails Integer.parseInt and ends as the exception.
            if (o instanceof Number) {
                return ((Number) o).intValue();
            }
            return Integer.parseInt(o.toString());
        } catch (Throwable t) {
            throw new NotContainsKeyException(key);
        }
    }

    /**
     * get relative int by key
     *
     * @param key          key
     * @param defaultValue defaultValue while find noResult
     * @return int
     */
    public final int getIntSafe(String key, int defaultValue) {
        try {
            Object o = get(key);
            if (o == null) {
                return defaultValue;
            }
            if (o instanceof Number) {
                return ((Number) o).intValue();
            }
            return Integer.parseInt(o.toString());
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * get relative long by key
     *
     * @param key key
     * @return long if you can not make sure containsKey you should not use it
     */
    @Deprecated
    public final long getLong(String key) throws NotContainsKeyException {
        try {
            Object o = get(key);
            if (o instanceof Number) {
                return ((Number) o).longValue();
            }
            return Long.parseLong(o.toString());
        } catch (Throwable t) {
            throw new NotContainsKeyException(key);
        }
    }

    /**
     * get relative long by key
     *
     * @param key          key
     * @param defaultValue defaultValue while find noResult
     * @return long
     */
    public final long getLongSafe(String key, long defaultValue) {
        try {
            Object o = get(key);
            if (o == null) {
                return defaultValue;
            }
            if (o instanceof Number) {
                return ((Number) o).longValue();
            }
            return Long.parseLong(o.toString());
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * get parameters out of base { (scheme, host, path) }
     *
     * @return params, empty if the model is gone
     */
    public final Map<String, Object> getParams() {
        // Returns a new map on each call, so edits to it do not reach the model. scheme, host and
        // path are left out. A null key in the model raises a NullPointerException in the filter.
        Map<String, Object> params = new HashMap<String, Object>();
        if (wrModel != null) {
            Map<String, Object> model = wrModel.get();
            if (model != null) {
                Set<Map.Entry<String, Object>> entrySet = model.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host")
                            && !entry.getKey().equals("path")) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        return params;
    }

    /**
     * get relative short by key
     *
     * @param key key
     * @return short if you can not make sure containsKey you should not use it
     */
    @Deprecated
    public final short getShort(String key) throws NotContainsKeyException {
        try {
            Object o = get(key);
            // shortValue wraps on overflow, e.g. 70000 becomes 4464.
            if (o instanceof Number) {
                return ((Number) o).shortValue();
            }
            return Short.parseShort(o.toString());
        } catch (Throwable t) {
            throw new NotContainsKeyException(key);
        }
    }

    /**
     * get relative String by key
     *
     * @param key          key
     * @param defaultValue defaultValue while find noResult
     * @return String
     */
    public final String getStringSafe(String key, String defaultValue) {
        try {
            // Uses safeGet, so a missing key gives the default without an exception. Non-String
            // values are converted with String.valueOf, e.g. Integer 7 becomes "7".
            Object o = safeGet(key, null);
            if (o == null) {
                return defaultValue;
            }
            if (o instanceof String) {
                return (String) o;
            }
            return String.valueOf(o);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * get relative Object by key
     *
     * @param key          key
     * @param defaultValue defaultValue while find noResult
     * @return Object if result is null return default value,or return null if relative model fail collection
     */
    public final Object safeGet(String key, Object defaultValue) {
        // A missing or null value returns defaultValue. A collected map returns null, whatever
        // default was passed.
        if (wrModel != null) {
            Map<String, Object> model = wrModel.get();
            if (model != null) {
                Object value = model.get(key);
                if (value == null) {
                    return defaultValue;
                }
                return value;
            }
        }
        return null;
    }

    /**
     * set Object by key
     *
     * @param key   key
     * @param value Object
     * @return this wrapper
     */
    public final Wrapper set(String key, Object value) {
        if (wrModel != null) {
            Map<String, Object> model = wrModel.get();
            if (model != null) {
                model.put(key, value);
            }
        }
        return this;
    }

    /**
     * set params
     *
     * @param params parameters
     * @return this wrapper
     */
    public final Wrapper setParams(Map<String, Object> params) {
        // params must be non-null. scheme, host and path are skipped, so they cannot be
        // overwritten this way. Any other key replaces the existing value.
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();

        for (Map.Entry<String, Object> entry : entrySet) {
            if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host")
                    && !entry.getKey().equals("path")) {
                set(entry.getKey(), entry.getValue());
            }
        }

        return this;
    }

    @Override
    public String toString() {
        // Produces "[k:v][k2:v2]" in the map's iteration order. Unlike getParams, it includes
        // scheme, host and path. Returns an empty string when the map has been collected.
        StringBuilder builder = new StringBuilder();
        if (wrModel != null) {
            Map<String, Object> model = wrModel.get();
            if (model != null) {
                Set<Map.Entry<String, Object>> entrySet = model.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    builder.append("[");
                    builder.append(entry.getKey());
                    builder.append(":");
                    builder.append(String.valueOf(entry.getValue()));
                    builder.append("]");
                }
            }
        }
        return builder.toString();
    }


}

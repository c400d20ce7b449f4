package logutil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide settings of the log manager (strings, and times as numbers), kept in memory.
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** The number stored under key, 0 when none. */
    public long getLong(String key) {
        String value = values.get(key);
        return value == null ? 0L : Long.parseLong(value);
    }

    public void putLong(String key, long value) {
        values.put(key, String.valueOf(value));
    }
}

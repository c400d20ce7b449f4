package logutil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide string settings of the log manager, kept in memory.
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
}

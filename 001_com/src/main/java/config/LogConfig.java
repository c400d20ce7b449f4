package config;

/** Log tag and the parameter names and values that the uws web-bridge executors read and answer. */
public final class LogConfig {
    public static final String TAG = "Uws";

    public static final String typeKey = "type";
    public static final String typeGet = "get";
    public static final String typeSet = "set";
    public static final String valueKey = "value";
    public static final String keySuffix = "_hash";

    public static final String KEY_TYPE = typeKey;
    public static final String KEY_VALUE = valueKey;
    public static final String TYPE_READ = typeGet;
    public static final String TYPE_WRITE = typeSet;

    private LogConfig() {
    }
}

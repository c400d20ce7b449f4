package com.fenrenia.oaps.wrapper;

import java.util.Map;

/**
 * The base keys of an OAPS request model: its scheme, host and path.
 */
public class BaseWrapper extends Wrapper {

    private static final String KEY_SCHEME = "scheme";

    private static final String KEY_HOST = "host";

    private static final String KEY_PATH = "path";

    private static final String KEY_ENTER_ID = "enterId";

    private static final String KEY_SECRET = "secret";

    private static final String KEY_BASE_PKG = "base_pkg";

    public BaseWrapper(Map<String, Object> model) {
        super(model);
    }

    public static BaseWrapper wrapper(Map<String, Object> model) {
        return new BaseWrapper(model);
    }

    public String getScheme() {
        return getStringSafe(KEY_SCHEME, null);
    }

    public BaseWrapper setScheme(String scheme) {
        set(KEY_SCHEME, scheme);
        return this;
    }

    public String getHost() {
        return getStringSafe(KEY_HOST, null);
    }

    public BaseWrapper setHost(String host) {
        set(KEY_HOST, host);
        return this;
    }

    public String getPath() {
        return getStringSafe(KEY_PATH, null);
    }

    public BaseWrapper setPath(String path) {
        set(KEY_PATH, path);
        return this;
    }

    public BaseWrapper setEnterId(String enterId) {
        set(KEY_ENTER_ID, enterId);
        return this;
    }

    public BaseWrapper setSecret(String secret) {
        set(KEY_SECRET, secret);
        return this;
    }

    public BaseWrapper setBasePkg(String basePkg) {
        set(KEY_BASE_PKG, basePkg);
        return this;
    }
}

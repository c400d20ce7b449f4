package com.fenrenia.oaps.wrapper;

import java.util.Map;

/**
 * The verification keys of an OAPS request model: the time the request was signed.
 */
public class VerifyWrapper extends BaseWrapper {

    private static final String KEY_TIMESTAMP = "timestamp";

    public VerifyWrapper(Map<String, Object> model) {
        super(model);
    }

    public static VerifyWrapper wrapper(Map<String, Object> model) {
        return new VerifyWrapper(model);
    }

    public VerifyWrapper setTimestamp(String timestamp) {
        set(KEY_TIMESTAMP, timestamp);
        return this;
    }
}

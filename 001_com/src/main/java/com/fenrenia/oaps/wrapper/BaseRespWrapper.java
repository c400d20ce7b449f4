package com.fenrenia.oaps.wrapper;

import java.util.Map;

/**
 * A response model: its result code under "code" and its text under "content".
 */
public class BaseRespWrapper extends Wrapper {

    private static final String KEY_CODE = "code";

    private static final String KEY_CONTENT = "content";

    public BaseRespWrapper(Map<String, Object> model) {
        super(model);
    }

    public static BaseRespWrapper wrapper(Map<String, Object> model) {
        return new BaseRespWrapper(model);
    }

    /** The result code, or -1 when the model holds none. */
    public int getCode() {
        return getIntSafe(KEY_CODE, -1);
    }

    public BaseRespWrapper setCode(int code) {
        set(KEY_CODE, code);
        return this;
    }

    public BaseRespWrapper setContent(String content) {
        set(KEY_CONTENT, content);
        return this;
    }
}

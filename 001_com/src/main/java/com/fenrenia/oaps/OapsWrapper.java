package com.fenrenia.oaps;

import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * An OAPS request model: scheme, host and path, and the rest of its keys as the request's
 * parameters.
 */
public class OapsWrapper extends BaseWrapper {

    public OapsWrapper(Map<String, Object> model) {
        super(model);
    }

    public static OapsWrapper wrapper(Map<String, Object> model) {
        return new OapsWrapper(model);
    }
}

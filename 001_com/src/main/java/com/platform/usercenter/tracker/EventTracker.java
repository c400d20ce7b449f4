package com.platform.usercenter.tracker;

import android.util.Pair;

import com.platform.usercenter.provider.AccountTrace;

import java.util.HashMap;
import java.util.Map;

/** One statistics event being built: its parameters are gathered, then uploaded through {@link AccountTrace}. */
public class EventTracker {

    private final Map<String, String> params = new HashMap<>();

    /** A new event; each call starts an empty one. */
    public static EventTracker getInstance() {
        return new EventTracker();
    }

    public EventTracker addParam(Pair<String, String> param) {
        params.put(param.first, param.second);
        return this;
    }

    public void report() {
        AccountTrace.INSTANCE.upload(params);
    }
}

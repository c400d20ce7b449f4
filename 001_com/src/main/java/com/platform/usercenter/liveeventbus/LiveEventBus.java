/*
 * Keeps one Observable per string key in a static map and creates it on the first request; the
 * class-based get uses the class name as its key.
 */
package com.platform.usercenter.liveeventbus;

import com.platform.usercenter.liveeventbus.core.LiveEvent;
import com.platform.usercenter.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus on LiveData: one channel per key (or per event class).
 */
public final class LiveEventBus {
    private static final Map<String, Observable<Object>> BUS = new HashMap<>();

    private LiveEventBus() {
    }

    /**
     * Synchronized so that two threads asking for a new key get the same Observable; the type
     * argument is not stored, so callers using one key with different types share one channel.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<Object> observable = BUS.get(key);
        if (observable == null) {
            observable = new Observable<>();
            BUS.put(key, observable);
        }
        return (Observable<T>) (Observable<?>) observable;
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    public static <T extends LiveEvent> Observable<T> get(Class<T> eventType) {
        return get(eventType.getName(), eventType);
    }
}

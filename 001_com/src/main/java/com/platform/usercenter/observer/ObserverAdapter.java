package com.platform.usercenter.observer;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/** An Observer of LiveData that a screen subclasses in place, overriding onChanged. */
public abstract class ObserverAdapter<T> implements Observer<T> {

    private final Map<String, Object> mObjects = new HashMap<>();

    /** Keeps value under key for the next onChanged. */
    public void putObject(String key, Object value) {
        mObjects.put(key, value);
    }

    /** The value kept under key, or null. */
    public Object forKey(String key) {
        return mObjects.get(key);
    }
}

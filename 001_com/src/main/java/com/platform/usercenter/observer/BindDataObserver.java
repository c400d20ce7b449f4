/*
 * Abstract lifecycle Observer base holding a per-instance map from Integer keys to untyped
 * objects.
 */
package com.platform.usercenter.observer;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 绑定view与数据
 */
public abstract class BindDataObserver<T> implements Observer<T> {

    /**
     * Each observer instance gets its own map, and HashMap is not synchronized.
     */
    private final Map<Integer, Object> viewMap = new HashMap<>();

}

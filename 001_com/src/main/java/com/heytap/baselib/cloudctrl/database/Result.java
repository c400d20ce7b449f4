package com.heytap.baselib.cloudctrl.database;

/**
 * The outcome of one cloud step: the data it produced.
 */
public class Result<T> {
    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

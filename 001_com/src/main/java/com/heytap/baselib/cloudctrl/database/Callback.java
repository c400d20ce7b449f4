package com.heytap.baselib.cloudctrl.database;

/**
 * Told when an enqueued cloud step ends.
 */
public interface Callback<T> {
    void onResult(Result<T> result);

    void onFailure(Throwable t);
}

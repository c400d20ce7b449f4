/*
 * Generic result callback: only callback is required, while the failure and click hooks default to
 * doing nothing.
 */
package com.platform.usercenter.callback;

public interface Callback<T> {

    void callback(T bean);

    /**
     * callback fail
     */
    default void failedCallBack(T bean) {

    }

    default void clickCallBack(boolean isDoubleClick) {

    }

}

/*
 * One-method callback that delivers a single result of type T.
 */
package com.platform.usercenter.support.ui;

public interface ResultCallback<T> {

    void onResult(T result);
}

/*
 * Asynchronous result callback: a typed value on success, a message on failure.
 */
package com.platform.usercenter.api;

public interface PasskeyCallback<T> {

    void onSuccess(T t);

    void onFailure(String msg);
}

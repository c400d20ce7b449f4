/*
 * Callback that receives a request task's single result of type T.
 */
package com.platform.usercenter.old.net;

public interface IRequestTaskCallback<T> {
    void onResult(T result);
}

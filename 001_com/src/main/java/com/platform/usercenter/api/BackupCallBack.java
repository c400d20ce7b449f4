/*
 * Single-method callback that delivers one result of type T to its caller.
 */
package com.platform.usercenter.api;

public interface BackupCallBack<T> {

    void callback(T t);
}

/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.platform.usercenter.account.api.core;

/**
 * description 回调
 */
public interface CommonCallback<T> {

    void onResponse(T t);
}

/*
 * Result callback: onSuccess with a code and data, or onFail with a code and error.
 */
package com.platform.usercenter.components.proxy.entity;

public interface Callback<T, E> {

    void onSuccess(String code, T data);

    void onFail(String code, E error);
}

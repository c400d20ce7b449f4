/*
 * Receives one request outcome; onFail does nothing unless overridden.
 */
package com.platform.usercenter.support.network;

public abstract class NetworkCallback<T> {

    public abstract void onSuccess(T result);

    public void onFail(int errorCode) {
    }
}

/*
 * Model contract: register attaches a callback, onDestroy ends the model; the callback type
 * declares no methods.
 */
package com.platform.usercenter.old.net;

public interface IBaseModel {

    void register(IBaseModelCallback callback);

    void onDestroy();

    public interface IBaseModelCallback {

    }
}

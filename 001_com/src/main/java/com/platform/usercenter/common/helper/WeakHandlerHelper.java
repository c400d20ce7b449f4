/*
 * Wraps a plain IHandler callback in a WeakHandler, so callers need no handler subclass.
 */
package com.platform.usercenter.common.helper;

import android.os.Message;

import com.platform.usercenter.common.lib.utils.WeakHandler;

public class WeakHandlerHelper extends com.platform.usercenter.tools.handler.WeakHandlerHelper {

    public static <T> WeakHandler<T> getWeakHandler(T owner, IHandler<T> handler) {
        // Each message is passed to the callback together with the owner that the WeakHandler
        // hands over.
        return new WeakHandler<T>(owner) {
            @Override
            protected void handleMessage(Message msg, T t) {
                handler.handleMessage(msg, t);
            }
        };
    }
}

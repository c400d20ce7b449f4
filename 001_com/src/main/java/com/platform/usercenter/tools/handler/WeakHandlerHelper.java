/*
 * Wraps a callback in an anonymous WeakHandler on the main looper, so callers can handle messages
 * without subclassing; the callback is held strongly and only the owner weakly.
 */
package com.platform.usercenter.tools.handler;

import android.os.Message;

public class WeakHandlerHelper {

    public interface IHandler<T> {
        void handleMessage(Message msg, T owner);
    }

    public static <T> WeakHandler<T> getWeakHandler(T owner, IHandler<T> handler) {
        return new WeakHandler<T>(owner) {
            @Override
            protected void handleMessage(Message msg, T t) {
                handler.handleMessage(msg, t);
            }
        };
    }
}

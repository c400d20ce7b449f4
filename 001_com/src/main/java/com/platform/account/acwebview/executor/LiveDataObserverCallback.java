package com.platform.account.acwebview.executor;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * One observer class for two callers. kind 0 routes values to ShowLoginExecutor, and any other
 * kind routes them to FaceSDKExecutor.
 */
public final class LiveDataObserverCallback implements Observer<Object> {

    public final int kind;
    public final Function1<Object, ?> target;

    public LiveDataObserverCallback(Function1<Object, ?> fn, int kind) {
        this.kind = kind;
        this.target = fn;
    }

    @Override public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                // ShowLoginExecutor's handleJsApi lambda: hands the value to the function
                target.invoke(obj);
                return;
            }
            default: {
                // FaceSDKExecutor's callback lambda: hands the value to the function
                target.invoke(obj);
                return;
            }
        }
    }
}

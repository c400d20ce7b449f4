package com.platform.account.acwebview.executor;

import androidx.lifecycle.Observer;

import com.platform.account.verify.verifysystembasic.webview.executor.FaceSDKExecutor;

/**
 * One observer class for two callers. kind 0 routes values to ShowLoginExecutor, and any other
 * kind routes them to FaceSDKExecutor.
 */
public final class LiveDataObserverCallback implements Observer<Object> {

    public final int kind;
    public final et.l_2 target;

    public LiveDataObserverCallback(et.l_2 fn, int kind) {
        this.kind = kind;
        this.target = fn;
    }

    @Override public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                ShowLoginExecutor.invokeHandleJsApiLambda(target, obj);
                return;
            }
            default: {
                FaceSDKExecutor.invokeCallback(target, obj);
                return;
            }
        }
    }
}

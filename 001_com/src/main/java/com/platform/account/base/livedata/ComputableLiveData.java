package com.platform.account.base.livedata;

import androidx.lifecycle.LiveData;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value computed on a background thread the first time its LiveData gets an observer.
 */
public abstract class ComputableLiveData<T> {

    private final AtomicBoolean computed = new AtomicBoolean(false);

    private final LiveData<T> liveData = new LiveData<T>() {
        @Override
        protected void onActive() {
            if (computed.compareAndSet(false, true)) {
                AccountAppExecutors.get().backgroundThread().execute(() -> postValue(compute()));
            }
        }
    };

    public LiveData<T> getLiveData() {
        return liveData;
    }

    protected abstract T compute();
}

package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ComputableLiveData<T> extends LiveData<T> {

    private final AtomicBoolean mComputing = new AtomicBoolean(false);

    @Override
    protected void onActive() {
        super.onActive();
        if (mComputing.compareAndSet(false, true)) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                try {
                    postValue(compute());
                } finally {
                    mComputing.set(false);
                }
            });
        }
    }

    protected abstract T compute();
}

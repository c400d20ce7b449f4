package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ComputableLiveData<T> extends LiveData<T> {

    private final AtomicBoolean mComputing = new AtomicBoolean(false);
    private final Executor mExecutor;

    public ComputableLiveData() {
        this(AppExecutors.getInstance().diskIO());
    }

    /** compute() runs on executor. */
    public ComputableLiveData(Executor executor) {
        mExecutor = executor;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (mComputing.compareAndSet(false, true)) {
            mExecutor.execute(() -> {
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

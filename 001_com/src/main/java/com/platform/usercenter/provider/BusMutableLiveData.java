package com.platform.usercenter.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * The LiveData that LiveEventBus keeps for each key. An observer gets only the values set or posted after it started
 * observing (one set while it was inactive comes once it is active), not the one that was there before it came.
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {
    private int version = 0;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, sinceNow(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(sinceNow(observer));
    }

    private Observer<T> sinceNow(Observer<? super T> observer) {
        final int start = version;
        return value -> {
            if (version > start) {
                observer.onChanged(value);
            }
        };
    }
}

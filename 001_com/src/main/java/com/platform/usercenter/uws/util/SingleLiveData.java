/*
 * Delivers each set value at most once, so an observer attached later is not handed the last value
 * again: setValue raises a pending flag, and each wrapped observer fires only if it is the one
 * that clears that flag.
 */
package com.platform.usercenter.uws.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SingleLiveData : 自定义LiveData，解决使用LiveData之后的粘性事件问题：每次setValue()之后只向观察者分发一次。
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    /**
     * 原子boolean
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);


    private void dispatchIfPending(Observer observer, T value) {
        // The flag is shared by all wrapped observers, so with several observers only the first
        // one called receives each value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }


    @Override
    public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> dispatchIfPending(observer, t));
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}

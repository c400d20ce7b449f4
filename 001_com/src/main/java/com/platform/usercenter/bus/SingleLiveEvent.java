/*
 * Delivers each set value to an observer once instead of replaying it, using one shared pending
 * flag.
 */
package com.platform.usercenter.bus;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    private void dispatchIfPending(Observer<? super T> observer, @Nullable T value){
        // compareAndSet lets only the first wrapped observer consume a value; others and later
        // re-subscriptions get nothing until the next setValue.
        if(this.pending.compareAndSet(true,false)){
            observer.onChanged(value);
        }
    }

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Wrap the observer so each value set is delivered only once
        super.observe(owner, value -> this.dispatchIfPending(observer,value));
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Must be set before super.setValue, which dispatches synchronously.
        pending.set(true);
        super.setValue(t);
    }

}

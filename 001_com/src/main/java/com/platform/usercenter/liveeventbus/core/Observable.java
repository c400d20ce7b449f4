/*
 * Wraps a MutableLiveData with a post counter: each observer wrapper records the counter when it
 * subscribes and forwards a value only once the counter has grown, so the value already held is
 * not redelivered on subscribe.
 */
package com.platform.usercenter.liveeventbus.core;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One event channel of LiveEventBus. Observers get only the values posted after they subscribe.
 */
public class Observable<T> {
    private final MutableLiveData<T> liveData = new MutableLiveData<>();
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();
    private int version = 0;

    public void post(T value) {
        // setValue has to run on the main thread; from another thread the post is re-sent to the
        // main looper, and the counter changes only there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            version++;
            liveData.setValue(value);
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(() -> post(value));
        }
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        liveData.observe(owner, wrap(observer));
    }

    public void observeForever(@NonNull Observer<? super T> observer) {
        liveData.observeForever(wrap(observer));
    }

    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        liveData.removeObserver(wrapper != null ? wrapper : (Observer<T>) observer);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        final int start = version;
        Observer<T> wrapper = new Observer<T>() {
            private int seen = start;

            @Override
            public void onChanged(T t) {
                // For example, subscribing at version 3 sets seen to 3, so LiveData's first
                // delivery of the held value is dropped; the next post makes version 4 and is
                // passed on.
                if (version > seen) {
                    seen = version;
                    observer.onChanged(t);
                }
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}

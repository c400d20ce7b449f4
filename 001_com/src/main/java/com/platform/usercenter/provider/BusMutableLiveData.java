package com.platform.usercenter.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The LiveData that LiveEventBus keeps for each key. An observer gets the values set or posted after it started
 * observing (one set while it was inactive comes once it is active); of those before it came, only one that no
 * observer has had yet.
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {
    private int version = 0;
    private int delivered = 0;
    private final Map<Observer<? super T>, Observer<T>> foreverWrappers = new HashMap<>();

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
        Observer<T> wrapper = sinceNow(observer);
        foreverWrappers.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = foreverWrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> sinceNow(Observer<? super T> observer) {
        final int start = delivered == version ? version : version - 1;
        return value -> {
            if (version > start) {
                delivered = version;
                observer.onChanged(value);
            }
        };
    }
}

package com.platform.usercenter.account.util;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.concurrent.Executor;

/**
 * LiveData transformations whose mapping runs off the main thread.
 */
public class LiveDataUtil {

    private LiveDataUtil() {
    }

    /**
     * Like Transformations.map, but each value of source is mapped on executor and the result is
     * posted.
     */
    public static <X, Y> LiveData<Y> mapAsync(Executor executor, LiveData<X> source, Function<X, Y> mapFunction) {
        MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, x -> executor.execute(() -> result.postValue(mapFunction.apply(x))));
        return result;
    }
}

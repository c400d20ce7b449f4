/*
 * Gives a LiveData preloaded with one given value, posted so observers receive it on the main
 * thread.
 */
package com.platform.usercenter.basic.utils;

import androidx.lifecycle.LiveData;

//空数据，主要用于根据传参情况返回空数据，注意对象问题，每次返回新的livedata对象
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData(T object) {
        postValue(object);
    }
    public static <T> LiveData<T> create(T object) {
        return new AbsentLiveData<>(object);
    }
}

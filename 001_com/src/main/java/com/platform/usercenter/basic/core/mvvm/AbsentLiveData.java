package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

public class AbsentLiveData {

    public static <T> LiveData<T> create(T object) {
        return com.platform.usercenter.basic.utils.AbsentLiveData.create(object);
    }
}

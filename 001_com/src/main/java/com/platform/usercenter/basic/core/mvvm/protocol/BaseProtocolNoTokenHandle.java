package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public abstract class BaseProtocolNoTokenHandle<T> {

    @NonNull
    protected abstract LiveData<CoreResponse<T>> createCall();

    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull T data) {
    }

    public final LiveData<CoreResponse<T>> call() {
        return createCall();
    }

    public final boolean needSave() {
        return shouldSaveResult();
    }

    public final void save(@NonNull T data) {
        saveCallResult(data);
    }
}

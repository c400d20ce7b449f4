package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public abstract class BaseProtocolTokenHandle<T> {

    protected abstract LiveData<String> getSecondaryToken();

    @NonNull
    protected abstract LiveData<CoreResponse<T>> createCall(String token);

    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull T data) {
    }

    public final LiveData<String> token() {
        return getSecondaryToken();
    }

    public final LiveData<CoreResponse<T>> call(String token) {
        return createCall(token);
    }

    public final boolean needSave() {
        return shouldSaveResult();
    }

    public final void save(@NonNull T data) {
        saveCallResult(data);
    }
}

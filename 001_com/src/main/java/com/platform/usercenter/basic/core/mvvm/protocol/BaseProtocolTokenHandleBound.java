package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * A token-bearing request whose answer is kept in a local store: the stored value is read first,
 * and the server is asked only when shouldFetch says so. ResultType is what the store holds,
 * RequestType what the server returns.
 */
public abstract class BaseProtocolTokenHandleBound<ResultType, RequestType> {

    protected abstract LiveData<String> getSecondaryToken();

    @NonNull
    protected abstract LiveData<CoreResponse<RequestType>> createCall(String token);

    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract boolean shouldFetch(@Nullable ResultType data);

    protected abstract void saveCallResult(@NonNull RequestType item);

    public final LiveData<String> token() {
        return getSecondaryToken();
    }

    public final LiveData<CoreResponse<RequestType>> call(String token) {
        return createCall(token);
    }

    public final LiveData<ResultType> load() {
        return loadFromDb();
    }

    public final boolean needFetch(@Nullable ResultType data) {
        return shouldFetch(data);
    }

    public final void save(@NonNull RequestType item) {
        saveCallResult(item);
    }
}

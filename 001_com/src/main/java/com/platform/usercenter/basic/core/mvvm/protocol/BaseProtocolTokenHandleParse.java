package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * A request sent with the secondary token whose answer is handed back as the part that
 * parseCoreResponse takes out of it.
 */
public abstract class BaseProtocolTokenHandleParse<ResultType, ParseType> {

    protected abstract LiveData<String> getSecondaryToken();

    @NonNull
    protected abstract LiveData<CoreResponse<ResultType>> createCall(String token);

    protected abstract ParseType parseCoreResponse(ResultType content);

    public final LiveData<String> token() {
        return getSecondaryToken();
    }

    public final LiveData<CoreResponse<ResultType>> call(String token) {
        return createCall(token);
    }

    public final ParseType parse(ResultType content) {
        return parseCoreResponse(content);
    }
}
